/*
 * Turns finger input into a signature drawn on an offscreen bitmap that can be larger than the
 * view, with two-finger drags scrolling it and fling on release. Single-finger pen events are
 * mapped to canvas coordinates, widened or thinned by speed and passed to a bezier line that
 * paints into the bitmap, while a bounding box tracks where ink landed so the bitmap can later be
 * cropped. Each touch also appends coordinates to a comma-separated point string. When auto
 * recognition is on, each lifted stroke schedules a timer task; a RecognitionTask sends a snapshot
 * of that string and its result code either marks the hint cell written or clears the drawing. The
 * bitmap and canvas exist only after onSizeChanged, so drawing and cropping need the view laid out
 * first.
 */
package cn.org.bjca.anysign.android.api.core.UI;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.Scroller;
import android.widget.TextView;
import android.widget.Toast;

import cn.org.bjca.anysign.android.api.config.ConfigManager;
import cn.org.bjca.anysign.android.api.core.GridScrollableDoodleView;
import cn.org.bjca.anysign.android.api.core.GridScrollableDoodleView.HintObject.BmpType;
import cn.org.bjca.anysign.android.api.core.UI.Interface.DoodleView;
import cn.org.bjca.anysign.android.api.core.utils.PointRecorder;
import cn.org.bjca.anysign.component.signatureview.util.GraphicUtil;
import cn.org.bjca.anysign.core.BJCAAnySignGenUtil;
import cn.org.bjca.anysign.core.BJCAAnySignOCRObj;
import cn.org.bjca.anysign.core.core.bezierline.BJCAAnySignBezierLine;
import cn.org.bjca.anysign.core.core.graphics.BJCAAnySignStrokeCap;

import java.util.Timer;

@SuppressLint("ClickableViewAccessibility")
public class SignatureDoodleView extends DoodleView {
	/**
	 * Namespace that readAttributes uses to look up the three custom attribute names below.
	 */
	private final String xmlNamespace = "http://schemas.android.com/apk/res/bjca";
	private final String signatureAttr = "signature_recorder";
	private final String actualHeightAttr = "actual_height";
	private final String actualWidthAttr = "actual_width";

	// 画线的时候，设置的笔触粗细
	private float fixedStrokeWidth = 6.0F;
	// 画线的时候，设置的笔触粗细
	private float strokeWidth = 20.0F;
	
	// 裁剪签名图片和刷新区域时四周留出的边距
	private int margin = 16;
	// 橡皮粗细
	private float eraserWidth = 30.0F;
	// 画布的宽高
	private int canvasWidth, canvasHeight;
	/**
	 * Offscreen ARGB_8888 bitmap sized to the canvas, created in onSizeChanged; every stroke is
	 * painted into it through canvas, and onDraw copies it to the screen at 0,0.
	 */
	private Bitmap bitmap;
	// 定义画笔和橡皮擦
	private Paint penPaint = new Paint();
	/**
	 * Uses the CLEAR transfer mode, so any shape drawn with it makes the covered pixels
	 * transparent.
	 */
	private Paint eraserPaint = new Paint();
	/**
	 * When true, pointRecorder is created, and every record call is guarded by this flag.
	 */
	private boolean recordingEnabled = false;
	/**
	 * Set when the canvas is larger than the view in either direction; only then are multi-finger
	 * events routed to scrolling.
	 */
	private boolean scrollable = false;
	private int viewWidth, viewHeight;
	private Scroller scroller;
	/**
	 * Bounding box of pen points in canvas coordinates; resetBounds sets min to the canvas size
	 * and max to 0, so an untouched box has max below min.
	 */
	private float minX, maxX;
	private float minY, maxY;
	/**
	 * Touch bounds that the eraser turns into its dirty rectangle; the eraser resets them on lift.
	 */
	private float touchMinX, touchMaxX;
	private float touchMinY, touchMaxY;
	private float lastX, lastY;
	private float curX, curY;
	private final float[] lastPoint = new float[2];
	private Rect focusedRect = new Rect();
	private Mode mode = Mode.MODE_PEN;
	/**
	 * Reused on each eraser move so no Rect is allocated per event.
	 */
	private final Rect dirtyRect = new Rect();
	/**
	 * True while the pen is inside the view, so leaving the view ends the current stroke only
	 * once.
	 */
	private boolean drawing = false;
	private Canvas canvas;
	private ConfigManager config;
	private PointRecorder pointRecorder;
	/**
	 * Pen points that fall inside this rectangle clear the bezier line and draw nothing.
	 */
	private RectF clipArea;
	/**
	 * Set on the first drawn pen move; getSignatureBitmap returns null while it is false.
	 */
	private boolean contentDrawn;

	// 笔的最小移动距离，小于该值时沿用上一次的笔画粗细
	private float distanceThreshold = 2.0f;
	// 设置面板中笔画最后突然停止的粗细
	private float tinyWidth = 0.1f;

	// 设置面板中笔画默认的粗细
	private float defaultStrokeWidth = 6.0f;

	// 设置面板中，当前笔画的粗细、上一个笔画的粗细
	private float lastWidth, prevWidth;

	// 设置面板中笔画直道基本的粗细
	private float baseWidth = 2.5F;

	// 设置面板中速度因素
	private final float velocityFactor = 0.015F;

	// 设置面板中最小的笔画粗细宽度
	private float minWidth = 2.5F;

	// 设置面板中最大的笔画粗细宽度
	private float maxWidth = 15.0f;

	/**
	 * Chooses the full-clear branch of onClearArea; callers set it just before clearRegion.
	 */
	private boolean clearRequested = false;
	/**
	 * Deferred wipe: markClearArea sets it, and the next touch or pen event clears the view area
	 * and resets it.
	 */
	boolean needsClear = false;
	private Rect clearButtonRect = new Rect();

	/**
	 * Comma-separated integers: x,y canvas pairs, with "-1,0" pairs inserted between strokes;
	 * replaced with a new builder after clears and recognition results.
	 */
	private StringBuilder pointData = new StringBuilder();
	RecognitionTask recognitionTask;
	private String recognitionResult;

    /**
     * Rebuilt on each touch as 0,0 to viewWidth,viewHeight.
     */
    Rect viewRect = new Rect();

	/**
	 * Overwritten in initView with one seventh of the view size, e.g. a 700 px wide view gives
	 * 100; the button sits in the top-right corner.
	 */
	private int clearButtonWidth = 30, clearButtonHeight = 30;
	/**
	 * Negative means stroke width uses the raw velocity; setSpeedLimit sets a positive shift.
	 */
	private int speedLimit = -1;
	private VelocityTracker velocityTracker;

	private PopupWindow bubbleWindow;

	private BJCAAnySignBezierLine bezierLine;

	private Timer timer;

	// recongtion params set
	private boolean autoRecognize;

	int hintIndex;
	private String expectedText;

	Handler handler = new SignatureHandler(this);

	GridScrollableDoodleView.HintGridController hintGrid;

	private static final int BLACK_COLOR = Color.BLACK;
	private boolean recognized;
	Context appContext;

	/**
	 * Zero color value passed to drawColor in clearArea.
	 */
	private static final int ZERO_INT = 0;
	/**
	 * retryCount counts failed recognitions and is zeroed by resetBounds; once it reaches
	 * maxRetryCount no more recognition is scheduled.
	 */
	private int maxRetryCount;
	private int retryCount;

	public SignatureDoodleView(Context context) {
		super(context);
		initView(context);
	}

	public SignatureDoodleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(attrs);
		initView(context);
	}

	public SignatureDoodleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(attrs);
		initView(context);
	}

	/**
	 * Canvas size is the larger of each min/max pair and the view size is the max pair, e.g.
	 * maxWidth 600 with minWidth 800 gives an 800 px canvas in a 600 px view, which makes it
	 * scrollable.
	 */
	public SignatureDoodleView(Context context, ConfigManager configManager,
			int maxWidth, int maxHeight, int minWidth, int minHeight,
			boolean recordingEnabled) {
		super(context);
		this.viewHeight = maxHeight;
		this.viewWidth = maxWidth;
		this.canvasHeight = (minHeight < maxHeight) ? maxHeight : minHeight;
		this.canvasWidth = (minWidth < maxWidth) ? maxWidth : minWidth;
		this.config = configManager;
		if (canvasHeight > viewHeight || canvasWidth > viewWidth) {
			scrollable = true;
		}
		this.recordingEnabled = recordingEnabled;
		if (this.recordingEnabled) {
			pointRecorder = new PointRecorder();
		}
		initView(context);
	}

	/**
	 * Needs a non-null gridController, since the expected text is read from hint i before any
	 * check; this is the only constructor that sets appContext, hintGrid and maxRetryCount.
	 */
	public SignatureDoodleView(Context context, ConfigManager configManager,
			int maxWidth, int maxHeight, int minWidth, int minHeight,
			boolean recordingEnabled, boolean autoRecognize, int i,
			GridScrollableDoodleView.HintGridController gridController,int maxRetryCount) {
		super(context);
		this.viewHeight = maxHeight;
		this.viewWidth = maxWidth;
		this.canvasHeight = (minHeight < maxHeight) ? maxHeight : minHeight;
		this.canvasWidth = (minWidth < maxWidth) ? maxWidth : minWidth;
		this.config = configManager;
		if (canvasHeight > viewHeight || canvasWidth > viewWidth) {
			scrollable = true;
		}
		this.recordingEnabled = recordingEnabled;
		if (this.recordingEnabled) {
			pointRecorder = new PointRecorder();
		}
		this.autoRecognize = autoRecognize;
		this.hintIndex = i;
		this.expectedText = gridController.getHint(i).getText();
		this.hintGrid = gridController;
		this.appContext = context;
		this.maxRetryCount=maxRetryCount;
		initView(context);
	}

	/**
	 * Scales the default sizes to pixels through the config; a no-op when no config was passed, as
	 * in the XML constructors. It runs in initView before the paints and bezier line read
	 * strokeWidth and eraserWidth.
	 */
	@Override
	public void applyDimensions() {
		ConfigManager configManager = config;
		if (configManager == null) {
			return;
		}
		strokeWidth = configManager.getFlexablePxSize(Math.round(strokeWidth));
		fixedStrokeWidth = configManager.getFlexablePxSize(Math
				.round(fixedStrokeWidth));
		margin = configManager.getFitPxSize(margin);
		eraserWidth = configManager.dipToPixel(eraserWidth);
		minWidth = configManager.getFlexablePxSize(Math.round(minWidth));
		maxWidth = configManager.getFlexablePxSize(Math.round(maxWidth));
	}

	/**
	 * Inverts the bounding box so the first point sets all four edges, and restarts the retry
	 * count for a new signature.
	 */
	private void resetBounds() {
		minX = canvasWidth;
		minY = canvasHeight;
		maxX = 0.0f;
		maxY = 0.0f;
		retryCount=0;
	}

	/**
	 * Missing size attributes default to 0; onSizeChanged later raises the canvas to at least the
	 * view size.
	 */
	private void readAttributes(AttributeSet attrs) {
		this.recordingEnabled = attrs.getAttributeBooleanValue(xmlNamespace,
				signatureAttr, false);
		if (this.recordingEnabled) {
			pointRecorder = new PointRecorder();
		}
		this.canvasWidth = attrs.getAttributeIntValue(xmlNamespace,
				actualWidthAttr, 0);
		this.canvasHeight = attrs.getAttributeIntValue(xmlNamespace,
				actualHeightAttr, 0);
	}

	@Override
	public void recycleBitmap() {
		if ((this.bitmap != null) && (!this.bitmap.isRecycled()))
			this.bitmap.recycle();
	}

	/**
	 * resetBounds and applyDimensions run first because the paints and bezier line below take the
	 * scaled widths.
	 */
	private void initView(Context context) {
		resetBounds();
		applyDimensions();

		ViewConfiguration configuration = ViewConfiguration.get(context);
		// Minimum speed a two-finger release must exceed to start a fling.
		minFlingVelocity = configuration.getScaledMinimumFlingVelocity();

		setKeepScreenOn(true);
		scroller = new Scroller(getContext());
		setFocusable(true);
		setFocusableInTouchMode(true);
		penPaint.setAntiAlias(true);
		penPaint.setColor(Color.BLACK);
		penPaint.setStyle(Paint.Style.STROKE);
		penPaint.setStrokeCap(Paint.Cap.ROUND);
		penPaint.setStrokeWidth(strokeWidth);
		penPaint.setStrokeJoin(Paint.Join.ROUND);

		eraserPaint.setAlpha(0);
		eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		eraserPaint.setAntiAlias(true);
		eraserPaint.setStrokeCap(Paint.Cap.ROUND);
		eraserPaint.setStrokeWidth(eraserWidth);

		bezierLine = new BJCAAnySignBezierLine(context,
				BJCAAnySignStrokeCap.AAROUND, strokeWidth);

		// Clear button size comes from the view size known at construction time.
		int size = viewWidth;
		clearButtonWidth = size / 7;
		size = viewHeight;
		clearButtonHeight = size / 7;
	}

	/**
	 * With true, moves a coordinate left or up by margin but not below 0; with false, adds margin.
	 * With margin 16: 10 gives 0, 40 gives 24, and false on 100 gives 116.
	 */
	private int offsetCoord(float paramFloat, boolean paramBoolean) {
		int i = (int) paramFloat;
		if (paramBoolean) {
			if (i - this.margin >= 0)
				return i - this.margin;
			return 0;
		}
		return this.margin + i;
	}

	/**
	 * Returns null when no point has widened the box. Otherwise the left/top edge is moved out by
	 * margin and the width/height gains margin, clamped to the bitmap: minX 40, maxX 140, margin
	 * 16 gives a crop from 24 that is 116 wide.
	 */
	@Override
	public Bitmap getCroppedBitmap() {
		if (maxX < minX || maxY < minY) {
			return null;
		}
		int mark1 = offsetCoord(minX, true);
		int mark2 = offsetCoord(minY, true);
		int width = offsetCoord(maxX - minX, false);
		if (mark1 + width > bitmap.getWidth()) {
			width = bitmap.getWidth() - mark1;
		}
		int height = offsetCoord(maxY - minY, false);
		if (mark2 + height > bitmap.getHeight()) {
			height = bitmap.getHeight() - mark2;
		}
		return Bitmap.createBitmap(bitmap, mark1, mark2, width, height);
	}

	/**
	 * Pads the ink box by margin on every side, stopping at the bitmap edges, and writes the
	 * result into rect even when it then returns null for an empty signature. Example: bitmap 800
	 * wide, minX 10, maxX 790, margin 16 gives x0 0 and width 800.
	 */
	@Override
	public Bitmap getSignatureBitmap(Rect rect) {
		int bitmapWidth = bitmap.getWidth();
		int bitmapHeight = bitmap.getHeight();
		int x0 = Math.round(minX);
		int y0 = Math.round(minY);
		int x2 = Math.round(maxX);
		int y2 = Math.round(maxY);
		int roundedMargin = Math.round(margin);
		x0 -= ((x0 - roundedMargin < 0) ? x0 : roundedMargin);
		y0 -= ((y0 - roundedMargin < 0) ? y0 : roundedMargin);
		int width = x2 + ((x2 + roundedMargin > bitmapWidth) ? (bitmapWidth - x2)
				: roundedMargin) - x0;
		int height = y2
				+ ((y2 + roundedMargin > bitmapHeight) ? (bitmapHeight - y2)
						: roundedMargin) - y0;
		if (rect != null) {
			rect.set(x0, y0, x0 + width, y0 + height);
		}
		if (!contentDrawn) {
			return null;
		}
		return Bitmap.createBitmap(bitmap, x0, y0, width, height);
	}

	@Override
	public Bitmap getBitmap() {
		return this.bitmap;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// A recycled bitmap is skipped so drawing never touches freed pixels.
		Bitmap paramCanvas = bitmap;
		Paint paramPaint = penPaint;
		if (paramCanvas != null && !paramCanvas.isRecycled()) {
			canvas.drawBitmap(paramCanvas, 0.0F, 0.0F, paramPaint);
		}
		
		super.onDraw(canvas);
	}

	/**
	 * Ignores the parent's specs and always reports the stored view size.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(viewWidth, viewHeight);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The old bitmap is released and a new blank one is made, so anything drawn before a size
		// change is lost.
		if (bitmap != null) {
			bitmap.recycle();
		}
		// Canvas dimensions are first raised to at least the new view size, and the bitmap uses
		// the raised size.
		viewHeight = h;
		viewWidth = w;
		canvasHeight = (canvasHeight < viewHeight) ? viewHeight : canvasHeight;
		canvasWidth = (canvasWidth < viewWidth) ? viewWidth : canvasWidth;
		bitmap = Bitmap.createBitmap(canvasWidth, canvasHeight,
				Bitmap.Config.ARGB_8888);
		canvas = new Canvas(bitmap);
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
				Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		canvas.drawColor(0x000000);
		// Only ever turns scrolling on here, never off.
		if (canvasHeight > viewHeight || canvasWidth > viewWidth) {
			scrollable = true;
		}
	}

	// 多指拖动时滚动画布，抬起时按速度惯性滑动
	private void handleMultiTouch(MotionEvent ev) {
		// lastX/lastY are the same fields the pen uses, so a drag continues from wherever the last
		// event left them.
		int action = ev.getAction();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			abortScroll();
			saveLastPoint(ev);
			ev.getPointerCount();
			break;
		case MotionEvent.ACTION_MOVE:
			// Scrolls by the opposite of finger travel: moving the finger 20 px right lowers the
			// scroll X by 20, and scrollTo clamps the result.
			scrollBy((int) (lastX - ev.getX()), (int) (lastY - ev.getY()));
			saveLastPoint(ev);
			velocityTracker.addMovement(ev);
			break;
		case MotionEvent.ACTION_UP:
			velocityTracker.computeCurrentVelocity(1000);
			float yVel = velocityTracker.getYVelocity();
			float xVel = velocityTracker.getXVelocity();
			// Speed magnitude, e.g. x 300 and y 400 px/s give 500.
			float magnitude = (float) Math.pow(
					Math.pow(yVel, 2) + Math.pow(xVel, 2), 0.5);

			if (Math.abs(magnitude) > minFlingVelocity) {
				// Velocity is negated because scrolling moves opposite to the finger;
				// computeScroll then steps the fling each frame.
				scroller.fling(getScrollX(), getScrollY(), (int) -xVel,
						(int) -yVel, getMinScrollX(), getMaxScrollX(),
						getMinScrollY(), getMaxScrollY());
			}
			if (velocityTracker != null) {
				velocityTracker.recycle();
				velocityTracker = null;
			}
			invalidate();
			break;
		}
	}

	/**
	 * Keeps the scroll inside the canvas: canvas 1000 wide in a 600 wide view allows 0 to 400, so
	 * 500 becomes 400.
	 */
	@Override
	public void scrollTo(int x, int y) {
		x = Math.min(Math.max(x, getMinScrollX()), getMaxScrollX());
		y = Math.min(Math.max(y, getMinScrollY()), getMaxScrollY());

		super.scrollTo(x, y);
	}

	private int getMinScrollX() {
		return 0;
	}

	private int getMaxScrollX() {
		int delta = canvasWidth - getWidth();
		return delta < 0 ? 0 : delta;
	}

	private int getMinScrollY() {
		return 0;
	}

	private int getMaxScrollY() {
		int delta = canvasHeight - getHeight();
		return delta < 0 ? 0 : delta;
	}

	private void saveLastPoint(MotionEvent ev) {
		lastX = ev.getX();
		lastY = ev.getY();
	}

	private void abortScroll() {
		if (!scroller.isFinished()) {
			scroller.abortAnimation();
		}

	}

	public boolean isRecognized() {
		return this.recognized;
	}

	/**
	 * Copy of the first event seen, kept until a "1" recognition result replays it through
	 * handleTouch, recycles it and nulls it so the next touch captures a fresh copy.
	 */
	private MotionEvent downEvent;
	public int offsetX;
	public int offsetY;
	/**
	 * Wall-clock times of this and the previous touch event, used to tell a new stroke that
	 * follows closely from a pause.
	 */
	private long previousEventTime;
	long lastEventTime;
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		if(downEvent==null){
			downEvent=MotionEvent.obtain(event);
		}
	
		viewRect.left = 0;
        viewRect.right = viewWidth;
        viewRect.top = 0;
        viewRect.bottom = viewHeight;

		clearButtonRect.left = viewWidth - clearButtonWidth;
		clearButtonRect.right = viewWidth;
		clearButtonRect.top = 0;
		clearButtonRect.bottom = clearButtonHeight;

		if (needsClear) {
			clearArea(viewRect);
			needsClear = false;
		}

		if (event.getPointerCount() > 1 && scrollable) {
			handleMultiTouch(event);
		}

		if (event.getPointerCount() == 1 && mode == Mode.MODE_PEN) {
			handlePenEvent(event);
		} else if (event.getPointerCount() == 1
				&& mode == Mode.MODE_ERASER) {
			handleEraserEvent(event);
		}

		int action;
		long eventTime;
		previousEventTime = lastEventTime;
		eventTime = System.currentTimeMillis();
		lastEventTime=eventTime;
		action = event.getActionMasked();
		switch (action) {

		case MotionEvent.ACTION_DOWN: {
			// curY minus the scroll offset turns the canvas Y back into a view Y for the clear
			// button test.
			if (clearButtonRect.contains((int) event.getX(), (int) curY - getScrollY())) {
				clearRequested = true;
				clearRegion();
				return false;
			}
			// A down arriving 100 to 1000 ms after the last event appends a "-1,0" separator, e.g.
			// a gap of 300 ms adds it while 50 ms or 1500 ms does not. There is no break, so the
			// down point is also appended by the move case.
			if ((eventTime-previousEventTime) >= 100
					&& (eventTime-previousEventTime) <= 1000) {
				pointData.append("-1" + ",");
				pointData.append("0" + ",");
			}

		}
		case MotionEvent.ACTION_MOVE: {
			pointData.append(((int) curX) + "," + (int) curY + ",");
			break;
		}

		case MotionEvent.ACTION_UP: {

			// Resets widths so the next stroke starts from the base width.
			this.lastWidth = (this.prevWidth = baseWidth);
			this.penPaint.setStrokeWidth(defaultStrokeWidth);
			if (recordingEnabled) {
				// A width of -1 marks the end of a stroke in the recorder.
				pointRecorder.record(roundCoord(curX),
						roundCoord(curY), -1,
						event.getEventTime());	
			}
			bezierLine.clear();

			// Released here, and the next event obtains a fresh tracker.
			velocityTracker.recycle();
			velocityTracker = null;
			handleTouchUp(event);
			// Recognition runs when the formatted expected text is non-empty or maxRetryCount is
			// 0. While retries remain it schedules a task for 800 ms later and returns before the
			// hint is marked written; with maxRetryCount 3, after three failures retryCount is 3,
			// so recognized becomes true and the hint is marked written.
			if( autoRecognize && hintGrid !=null){
				if(!BJCAAnySignGenUtil.format(expectedText).equals("") || maxRetryCount==0){
					if (retryCount < maxRetryCount) {
						timer = new Timer();
						RecognizeTimerTask myRecognizeTask = new RecognizeTimerTask(this);
						timer.schedule(myRecognizeTask, 800L);
						return true;
					}
					recognized = true;
				}
				hintGrid.getHint(hintIndex).setWritten(true);
			 }
			break;
		}
		default:
			break;
		}

		return true;
	}

	/**
	 * Works in view coordinates. A press in the clear button shows the pressed image, and its
	 * release clears the drawing and unmarks the hint; either cancels a running recognition.
	 * Outside the button, a pending needsRedraw clears the drawing on this event. Any exception is
	 * printed and false is returned.
	 */
	public boolean handleHintTouch(MotionEvent e) {

		if (null == e) {
			return false;
		}
		try {
			final int x = Math.round(e.getX());
			final int y = Math.round(e.getY());
				if (clearButtonRect.contains(x, y)) {
	
					if ((recognitionTask != null) && (!recognitionTask.isCancelled())) {
						recognitionTask.cancel(true);
					}
	
					if ((-1 < hintIndex) && (hintIndex < hintGrid.getCount())) {
						hintGrid.getHint(hintIndex).setNeedsRefresh(true);
					}
					
					if (e.getActionMasked() == MotionEvent.ACTION_UP) {
						if ((-1 < hintIndex) && (hintIndex < hintGrid.getCount())) {
							hintGrid.getHint(hintIndex).setWritten(false);
						}
						hintGrid.getHint(hintIndex).setBmpType(BmpType.normal);
						onClearArea(viewRect);
						invalidate(viewRect);
						return true;
					} else if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
						hintGrid.getHint(hintIndex).setBmpType(BmpType.pressed);
						invalidate(viewRect);
						return true;
					}
	
				} else {
	
					if (needsRedraw) {
	
						if ((recognitionTask != null) && (!recognitionTask.isCancelled())) {
							recognitionTask.cancel(true);
						}
	
						if ((-1 < hintIndex) && (hintIndex < hintGrid.getCount())) {
							hintGrid.getHint(hintIndex).setNeedsRefresh(true);
						}
		
						if ((-1 < hintIndex) && (hintIndex < hintGrid.getCount())) {
							hintGrid.getHint(hintIndex).setWritten(false);
						}
						hintGrid.getHint(hintIndex).setBmpType(BmpType.normal);
						// Setting needsClear first means onClearArea, unless clearRequested is
						// set, goes to markClearArea, and the next touch wipes the view area
						// again.
						needsClear = true;
						onClearArea(viewRect);
						invalidate(viewRect);
						needsRedraw = false;
						
						return true;
					}
		
					if (viewRect.contains(x, y)) {
						if ((-1 < hintIndex) && (hintIndex < hintGrid.getCount())) {
							hintGrid.getHint(hintIndex).setBmpType(BmpType.normal);
							invalidate(viewRect);
						}
	
					}
	
				}
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		return false;
	}

	// 计算画笔粗细
	private float calculateStrokeWidth(boolean paramBoolean, boolean paramBoolean2,double dis) {
		float f3 = minWidth;
		if (dis < distanceThreshold) {
			if (!paramBoolean2)
				return Math.max(lastWidth, f3);

		}
		velocity = GraphicUtil.calculateVelocity(
				velocityTracker.getXVelocity(), velocityTracker.getYVelocity());
		if (speedLimit > 0) {
			this.velocity = ((velocity - 300 * speedLimit) / 2.0F);
		}
		float f2 = maxWidth - velocity * 0.015F;
		if (paramBoolean2)
			return tinyWidth;
		if (paramBoolean)
			f2 = (f2 + lastWidth + prevWidth) / 3.0F;
		if (f2 > f3)
			return f2;
		return f3;
	}

	/**
	 * Last computed pen speed, overwritten on every width calculation.
	 */
	private float velocity;

	// 处理画笔
	private boolean handlePenEvent(MotionEvent ev) {
		final BJCAAnySignBezierLine bezierLine = this.bezierLine;
		curX = ev.getX() + getScrollX();
		curY = ev.getY() + getScrollY();
		boolean drawEvent = false;
		if ((clipArea != null) && (clipArea.contains(curX, curY))) {
			bezierLine.clear();
			return true;
		}
		else{
					if (velocityTracker == null) {
						velocityTracker = VelocityTracker.obtain();
					}
					Paint localPaint = penPaint;
					if ((ev.getX() < 0) || (ev.getY() < 0) || (ev.getX() > viewWidth)
							|| (ev.getY() > viewHeight)) {
						if (drawing) {
							if (recordingEnabled) {
								pointRecorder.record(roundCoord(curX),
										roundCoord(curY), -1,
										ev.getEventTime());
							}
							bezierLine.clear();
							drawing = false;
						}
						return false;
					}
					drawing = true;
					if (curX > maxX) {
						maxX = curX;
					}
					if (curX < minX) {
						minX = curX;
					}
					if (curY > maxY) {
						maxY = curY;
					}
					if (curY < minY) {
						minY = curY;
					}
		
					if (curX > touchMaxX) {
						touchMaxX = curX;
					}
					if (curX < touchMinX) {
						touchMinX = curX;
					}
					if (curY > touchMaxY) {
						touchMaxY = curY;
					}
					if (curY < touchMinY) {
						touchMinY = curY;
					}
		
					lastPoint[0] = curX;
					lastPoint[1] = curY;
					velocityTracker.addMovement(ev);
					// Velocity in px per second, capped at 3000, feeds calculateStrokeWidth.
					velocityTracker.computeCurrentVelocity(1000, 3000);
					if (needsClear) {
						clearArea(viewRect);
						needsClear = false;
					}
		
					// The clear button only acts here when a hint grid exists.
					if (clearButtonRect.contains((int) ev.getX(), (int) ev.getY()) && hintGrid !=null) {
						clearRequested = true;
						clearRegion();
						return false;
					}
					int action = ev.getActionMasked();
					float f1 = calculateStrokeWidth(action != MotionEvent.ACTION_UP,
							action == MotionEvent.ACTION_UP,
							GraphicUtil.calculateDistance(curX, curY, lastX, lastY));
					localPaint.setStrokeWidth(f1);
					int x = (int) ev.getX();
					int y = (int) ev.getY();
					switch (action) {
					case MotionEvent.ACTION_DOWN: {
						if (!clearButtonRect.contains(x, y)) {
							if (!autoRecognize) {
								if (hintGrid != null) {
									hintGrid.getHint(hintIndex).setWritten(true);
								}
							}
							handleTouch(ev);
							// Set on down so the first move's distance is measured from the
							// touch-down point.
							lastX = curX;
							lastY = curY;
							return true;
						}
						clearRequested = true;
						clearRegion();
						return false;
					}
					case MotionEvent.ACTION_MOVE: {
						bezierLine.addPoint(curX, curY, ev.getEventTime(), f1);
						if (recordingEnabled) {
							pointRecorder.record(roundCoord(curX),
									roundCoord(curY), roundCoord(f1),
									ev.getEventTime());
						}
						bezierLine.drawBezier(this, canvas, localPaint);
						this.lastWidth = f1;
						this.prevWidth = f1;
						this.contentDrawn = true;
						break;
					}
					case MotionEvent.ACTION_UP: {
						// onTouchEvent also calls handleTouchUp on every lift, so a release inside
						// the button reaches handleHintTouch twice.
						if (clearButtonRect.contains(x, y)) {
							handleTouchUp(ev);
						}
						break;
					}
					default: {
					}
					}
					lastX = curX;
					lastY = curY;
					drawEvent = true;
	    }
		return drawEvent;
	}

	@Override
	public void setMode(Mode mode) {
		this.mode = mode;
	}

	public boolean hasContent() {
		return this.contentDrawn;
	}

	@Override
	public void clearSignature() {
		// Erases to transparent and resets the bounds, retry count and content flag.
		bitmap.eraseColor(0);
		invalidate();
		resetBounds();
		contentDrawn = false;
	}

	@Override
	public Paint getPenPaint() {
		return penPaint;
	}

	@Override
	public Paint getEraserPaint() {
		return eraserPaint;
	}

	// 处理橡皮擦
	private void handleEraserEvent(MotionEvent ev) {
		float curX = ev.getX();
		float curY = ev.getY();
		int eventAction = ev.getAction();
		int ofst = margin;
		getFocusedRect(focusedRect);
		curX += (float) focusedRect.left;
		curY += (float) focusedRect.top;

		if (curX > touchMaxX) {
			touchMaxX = curX;
		}
		if (curX < touchMinX) {
			touchMinX = curX;
		}
		if (curY > touchMaxY) {
			touchMaxY = curY;
		}
		if (curY < touchMinY) {
			touchMinY = curY;
		}
		switch (eventAction) {

		case MotionEvent.ACTION_DOWN:
			lastX = curX;
			lastY = curY;
			break;

		case MotionEvent.ACTION_MOVE:
			canvas.drawLine(lastX, lastY, curX, curY, eraserPaint);

			dirtyRect.set(Math.round(touchMinX) - ofst, Math.round(touchMinY)
					- ofst, Math.round(touchMaxX) + ofst, Math
					.round(touchMaxY) + ofst);

			lastX = curX;
			lastY = curY;

			invalidate(dirtyRect);
			break;

		case MotionEvent.ACTION_UP:
			// Inverted reset so the next eraser stroke starts a new dirty area.
			touchMaxX = 0;
			touchMinX = viewWidth;
			touchMaxY = 0;
			touchMinY = viewHeight;
			onEraseFinished(new Point(Math.round(curX), Math.round(curY)));
			break;
		}
		
	}

	@Override
	public void onEraseFinished(Point paramPoint) {
		onClearArea(viewRect);
		if ((hintGrid != null) && (-1 < hintIndex)
				&& (hintIndex < hintGrid.getCount())) {
			hintGrid.getHint(hintIndex).setWritten(false);
		}
	}

	public void setClipArea(RectF paramRectF) {
		this.clipArea = paramRectF;
	}

	@Override
	public void onClearArea(Rect paramRect) {
		if (clearRequested) {
			canvas.drawRect(paramRect, eraserPaint);
			invalidate(paramRect);
			clearRequested = false;
			if (this.hintGrid != null) {
				hintGrid.getHint(hintIndex).setWritten(false);
			}
			pointData = new StringBuilder();
		} else {
			markClearArea(paramRect);
		}
	}

	public void markClearArea(Rect paramRect) {
		// With autoRecognize, drawARGB tints the whole canvas translucent red at alpha 100 of 255
		// after the wipe; needsClear makes the next touch clear the view area.
		canvas.drawRect(paramRect, eraserPaint);
		if (autoRecognize) {
			canvas.drawARGB(100, 255, 0, 0);
		}
		invalidate(paramRect);
		needsClear = true;
	}

	public void clearArea(Rect paramRect) {
		canvas.drawRect(paramRect, eraserPaint);
		canvas.drawColor(ZERO_INT);
		invalidate(paramRect);
	}

	/**
	 * Callers set clearRequested first, so this takes the full-clear branch and also drops a
	 * pending needsRedraw.
	 */
	private void clearRegion() {
		this.onClearArea(viewRect);
		invalidate(viewRect);
		needsRedraw = false;
	}

	/**
	 * Adds 0.5 and truncates: 3.5 gives 4 and 3.4 gives 3.
	 */
	private int roundCoord(float paramFloat) {
		return (int) (paramFloat + 0.5D);
	}

	// 设置画笔的颜色
	public void setPenColor(int paramInt) {
		penPaint.setColor(paramInt);
		if (bezierLine != null) {
			bezierLine.setTrackColor(paramInt);
		}
	}

	/**
	 * Negative input becomes 10; 0 is stored but calculateStrokeWidth treats it as no limit, since
	 * it checks for a value above 0.
	 */
	public void setSpeedLimit(int paramInt) {
		if (paramInt < 0) {
			paramInt = 10;
		}
		this.speedLimit = Math.abs(paramInt);
	}

	/**
	 * Runs one recognition pass. onPreExecute on the UI thread closes the point string and copies
	 * it, so later touches cannot change what is sent. The background step returns "0" when there
	 * is no network, "1" when there are too few points or the engine does not return "0", and "2"
	 * when it returns "0"; onRecognitionResult acts on that code.
	 */
	public class RecognitionTask extends AsyncTask<Integer, String, String> {

		private StringBuilder sentData;

		public RecognitionTask() {
		}

		@Override
		protected String doInBackground(Integer... params) {
			return recognizeInBackground(params);
		}

		protected String recognizeInBackground(Integer... paramArray) {

			if (!BJCAAnySignOCRObj.getSingleton().isNetworkAvailable(getContext())) {
				return "0";
			}

			String[] arrayOfString = sentData.toString().split(",");
			// The four marker fields added in onPreExecute count toward the 20 fields.
			if (arrayOfString.length < 20) {
				return "1";
			} else {
				// Stored in the outer field so onRecognitionResult can read it after the
				// background step.
				recognitionResult = BJCAAnySignOCRObj.getSingleton().recognition(sentData,expectedText);
				if (!recognitionResult.equals("0")) {
					return "1";
				} else {
					return "2";
				}

			}
		}

		@Override
		protected void onPreExecute() {
			// Appends "-1,0," and then "-1,-1" with no trailing comma.
			pointData.append("-1,").append("0,");
			pointData.append("-1").append(",").append("-1");
			sentData = new StringBuilder(pointData);
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(String result) {
			onRecognitionResult(result);
		}

		/**
		 * "0" counts a retry, shows a long toast and marks the view for clearing; "1" counts a
		 * retry, unmarks the hint and replays the saved down event to clear the drawing; "2"
		 * resets retries when autoRecognize is on and marks the hint written. Each of these codes
		 * also starts a new point string.
		 */
		protected void onRecognitionResult(String paramObject) {
			super.onPostExecute(recognitionResult);
			if (paramObject.equals("0")) {
				retryCount++;
				Toast.makeText(appContext.getApplicationContext(),"当前没有可用网络无法识别！",1).show();
				pointData = new StringBuilder();
				needsClear = true;
				onClearArea(viewRect);
				invalidate(viewRect);
			} else {
				if (paramObject.equals("1")) {
					retryCount++;
					if ((-1 < hintIndex) && (hintIndex < hintGrid.getCount())) {
						hintGrid.getHint(hintIndex).setNeedsRefresh(true);
					}
					if ((-1 < hintIndex) && (hintIndex < hintGrid.getCount())) {
						hintGrid.getHint(hintIndex).setWritten(false);
					}

					if (recognitionResult != null && //$NON-NLS-1$
							(!recognitionResult.equals("0"))   //$NON-NLS-1$
							&& (!recognitionResult.equals("-1")) && //$NON-NLS-1$
							(!recognitionResult.equals("10102"))) { //$NON-NLS-1$
						String recResult = recognitionResult;
					}

					try {
						
										// needsRedraw must be set first so handleHintTouch takes
										// its clearing branch for the replayed event; a null
										// downEvent makes handleHintTouch return false.
										needsRedraw = true;
										handleTouch(downEvent);
										if (downEvent != null) {
											downEvent.recycle();
										}
										downEvent=null;
										offsetX=0;
										offsetY=0;
										pointData=new StringBuilder();
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else {
					if (paramObject.equals("2")) {
						if( autoRecognize ){
							retryCount=0;
						}
						hintGrid.getHint(hintIndex).setNeedsRefresh(true);
						hintGrid.getHint(hintIndex).setWritten(true);
						pointData=new StringBuilder();
					}
				}

			}
		}

	}

	/**
	 * Shows msg in a popup below this view, offset by x and y; needs appContext and config, which
	 * only the longest constructor sets together.
	 */
	public void showBubble(String msg,int x,int y){
		TextView contentView = new TextView(appContext);
		contentView.setTextColor(Color.WHITE);
		contentView.setTextSize(15);
		contentView.setText(msg);
		contentView.setPadding(25,20,20,20);
		bubbleWindow = new PopupWindow(contentView);
		bubbleWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
		bubbleWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		bubbleWindow.setBackgroundDrawable(config.getBubble());
		bubbleWindow.setFocusable(true);
		bubbleWindow.setOutsideTouchable(true);
		bubbleWindow.showAsDropDown(SignatureDoodleView.this, x, y);
	}

	private int minFlingVelocity;
	/**
	 * Set after a "1" result; the next hint touch outside the clear button clears the drawing and
	 * resets it, and clearRegion also resets it.
	 */
	public boolean needsRedraw;

	/**
	 * Both touch hooks forward to handleHintTouch, which tells down from up by the action itself.
	 */
	@Override
	public void handleTouch(MotionEvent ev) {
		handleHintTouch(ev);
	}

	@Override
	public void handleTouchUp(MotionEvent ev) {
		handleHintTouch(ev);
	}

	@Override
	public void setPenPaint(Paint paramPaint) {
		penPaint = paramPaint;
	}

	@Override
	public Mode getMode() {
		return mode;
	}

	/**
	 * String.split drops trailing empty fields, and an empty point string yields one empty
	 * element.
	 */
	public String[] getPointArray() {
		return pointData.toString().split(",");
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}

	}
}
