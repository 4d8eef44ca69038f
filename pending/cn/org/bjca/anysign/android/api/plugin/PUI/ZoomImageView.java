/*
 * Shows one bitmap in a view that the user can drag with one finger and pinch-zoom with two,
 * drawing it through a ZoomMatrix transform. setImageBitmap makes the bitmap mutable, wraps it in
 * a Canvas, builds the ZoomMatrix from that canvas's matrix and calls fitToScreen. fitToScreen
 * scales the bitmap to the screen size reported by ConfigManager and records the fitted position
 * and scale as the initial state. onTouchEvent then changes the matrix and calls invalidate, and
 * draw paints the bitmap through the matrix. Lifting the last finger runs checkZoomBounds, which
 * animates back to the initial position once the scale is at or below the fitted one.
 */
package cn.org.bjca.anysign.android.api.plugin.PUI;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import cn.org.bjca.anysign.android.api.config.ConfigManager;

public final class ZoomImageView extends View {

	/**
	 * Anti-alias and dither flags smooth the bitmap when it is drawn scaled.
	 */
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
	private Canvas canvas;
	/**
	 * Start as the bitmap's pixel size; fitToScreen overwrites them with the fitted size plus
	 * padding and passes that to onMeasure.
	 */
	private int bitmapWidth, bitmapHeight;

	/**
	 * Holds one of the STATE_ values. One-finger moves only pan in STATE_SINGLE_TOUCH, so a move
	 * with no single-finger down before it is ignored.
	 */
	private int touchMode;
	/**
	 * Previous single-finger position. Each move pans by the difference: last (100, 50) and now
	 * (110, 45) pans by (10, -5).
	 */
	private float lastX, lastY;
	private Bitmap bitmap;
	/**
	 * Finger spacing when the second finger went down; the pinch factor is the current spacing
	 * divided by this.
	 */
	private float startDistance = 1;
	private float scaleFactor;
	private float midX, midY;
	/**
	 * Scale chosen by fitToScreen; checkZoomBounds snaps back when the current scale is at or
	 * below it.
	 */
	private float minScale;
	/**
	 * Created on the first down and reused afterwards, so later gestures allocate no new PointF.
	 */
	private PointF downPoint;
	private static final int STATE_IDLE = 0;
	private static final int STATE_SINGLE_TOUCH = 1;
	private static final int STATE_MULTI_TOUCH = 2;
	private View.OnClickListener clickListener;
	/**
	 * True from a one-finger down until the finger strays more than 5 px or a second finger lands;
	 * decides whether lifting counts as a click.
	 */
	private boolean clickCandidate = false;

	ZoomMatrix zoomMatrix;

	public ZoomImageView(Context context) {
		super(context);
	}

	/**
	 * Straight-line distance between pointers 0 and 1, e.g. (0, 0) and (3, 4) give 5. Needs at
	 * least two pointers in the event.
	 */
	private static float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	@SuppressLint("NewApi")
	private void animateToFit() {
		// Offset from the current position back to the initial one. It is handed to the update
		// listener, which gets fractions from 0 to 1 over 300 ms with an accelerate-decelerate
		// curve.
		float xTrans = zoomMatrix.getInitialX() - zoomMatrix.getCurrentX();
		float yTrans = zoomMatrix.getInitialY() - zoomMatrix.getCurrentY();
		ValueAnimator valueAnim = ValueAnimator.ofFloat(0f, 1f);
		AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
		valueAnim.setDuration(300);
		valueAnim.setInterpolator(interpolator);
		valueAnim.addUpdateListener(new ZoomUpdateListener(this, xTrans, yTrans));
		valueAnim.addListener(new ZoomAnimatorListener(this));
		valueAnim.start();
	}

	@SuppressLint("WrongCall")
	private void fitToScreen() {
		// ConfigManager supplies the screen width and the usable full-screen height that the
		// bitmap is fitted into.
		ConfigManager configManager = ConfigManager.getInstance(getContext());
		configManager.setContext(getContext());
		// The layout params are read with no null check, so the view needs them set before a
		// bitmap is given.
		ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
		float appWidth = configManager.getScreenWidthPixals();
		float appFullHeight = configManager.getAppUsableAreaHeightFullScreen();
		float scale = 1;

		// When the view fills its parent, the bitmap is fitted by its limiting side. For example,
		// a 1000x500 bitmap on a 1080x1920 area has aspect 2.0 ≥ 0.5625, so it is fitted to width
		// with scale 1.08 and becomes 1080x540.
		if (layoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT && layoutParams.width == ViewGroup.LayoutParams.MATCH_PARENT) {
			if (bitmapWidth / (float) bitmapHeight >= appWidth / appFullHeight) {
				scale = appWidth / bitmapWidth;
				zoomMatrix.setScale(scale);
				// Compound assignment on an int truncates, so 500 * 1.08 = 540.0 stores 540, and a
				// fractional result loses its remainder.
				this.bitmapHeight *= scale;
				this.bitmapWidth = (int) appWidth;
			} else {
				scale = appFullHeight / bitmapHeight;
				this.zoomMatrix.setScale(scale);
				this.bitmapHeight = (int) appFullHeight;
				this.bitmapWidth *= scale;
			}
		} else {
			// Bitmaps no taller than the usable height keep scale 1 and their own size; in this
			// case setScale is not called.
			if (bitmapHeight <= appFullHeight) {
				scale = 1;
			} else if (bitmapWidth > appWidth && bitmapWidth / (float) bitmapHeight >= appWidth / appFullHeight) {
				scale = appWidth / bitmapWidth;
				zoomMatrix.setScale(scale);
				this.bitmapHeight *= scale;
				this.bitmapWidth = (int) appWidth;
			} else {
				scale = appFullHeight / bitmapHeight;
				this.zoomMatrix.setScale(scale);
				this.bitmapHeight = (int) appFullHeight;
				this.bitmapWidth *= scale;
			}
		}

		// Padding is added after scaling, so it is not scaled itself.
		bitmapWidth += getPaddingLeft() + getPaddingRight();
		bitmapHeight += getPaddingTop() + getPaddingBottom();
		// Centres the padded bitmap on the area. bitmapWidth / 2 is integer division. For a
		// 1080x540 result with no padding, the initial position is (0, 690).
		zoomMatrix.setInitialState(appWidth / 2 - bitmapWidth / 2 + getPaddingLeft(), appFullHeight / 2 - bitmapHeight / 2 + getPaddingTop(), scale);
		this.minScale = scale;
		// Called directly with AT_MOST specs sized to the padded bitmap, instead of waiting for a
		// layout pass.
		onMeasure(MeasureSpec.makeMeasureSpec(bitmapWidth, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(bitmapHeight, MeasureSpec.AT_MOST));
	}

	private void checkZoomBounds() {
		float currentScale = zoomMatrix.getScale();
		// At or below the fitted scale, the image glides back to its initial position using the
		// same 300 ms animation as animateToFit.
		if (currentScale <= minScale) {
			float xTrans = zoomMatrix.getInitialX() - zoomMatrix.getCurrentX();
			float yTrans = zoomMatrix.getInitialY() - zoomMatrix.getCurrentY();
			ValueAnimator valueAnim = ValueAnimator.ofFloat(0f, 1f);
			AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
			valueAnim.setDuration(300);
			valueAnim.setInterpolator(interpolator);
			valueAnim.addUpdateListener(new ZoomUpdateListener(this, xTrans, yTrans));
			valueAnim.addListener(new ZoomAnimatorListener(this));
			valueAnim.start();
		} else if (currentScale <= minScale) {
			zoomMatrix.restore();
			invalidate();
		}
	}

	private ZoomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setImageBitmap(Bitmap targetBitmap) {
		// Canvas can only be built on a mutable bitmap, so immutable input is copied as ARGB_8888.
		// Mutable input is used as is and shares pixels with the caller.
		if (targetBitmap != null && !targetBitmap.isMutable()) {
			bitmap = targetBitmap.copy(Bitmap.Config.ARGB_8888, true);
		} else {
			bitmap = targetBitmap;
		}
		// A null bitmap is not accepted: getWidth on it throws NullPointerException.
		this.bitmapWidth = bitmap.getWidth();
		this.bitmapHeight = bitmap.getHeight();
		this.canvas = new Canvas(bitmap);
		// The order matters: the ZoomMatrix is built from the canvas's matrix, and fitToScreen
		// needs both the ZoomMatrix and the bitmap size.
		zoomMatrix = new ZoomMatrix(canvas.getMatrix());
		fitToScreen();
	}

	private ZoomImageView(Context context, Bitmap targetBitmap) {
		super(context);

		if (targetBitmap != null && !targetBitmap.isMutable()) {
			bitmap = targetBitmap.copy(Bitmap.Config.ARGB_8888, true);
		} else {
			bitmap = targetBitmap;
		}

		this.bitmapWidth = targetBitmap.getWidth();
		this.bitmapHeight = targetBitmap.getHeight();
		canvas = new Canvas(bitmap);
		zoomMatrix = new ZoomMatrix(canvas.getMatrix());
		fitToScreen();
	}

	private ZoomImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected final void finalize() throws Throwable {
		clickListener = null;
		super.finalize();
	}

	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		// With one finger: down starts a drag, move (action 2) pans, and any other action ends the
		// gesture.
		if (1 == event.getPointerCount()) {
			float x = event.getX();
			float y = event.getY();
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				clickCandidate = true;
				if (null == downPoint) {
					downPoint = new PointF(x, y);
				} else {
					downPoint.set(x, y);
				}
				touchMode = STATE_SINGLE_TOUCH;
			} else if ((2 == event.getAction()) && (touchMode == STATE_SINGLE_TOUCH)) {

				// Click tolerance uses the sum of x and y distances. From (100, 100) to (103, 104)
				// the sum is 7 > 5, so lifting there is no longer a click.
				if (Math.abs(downPoint.x - x) + Math.abs(downPoint.y - y) > 5) {
					clickCandidate = false;
				}

				zoomMatrix.translate(x - lastX, y - lastY);
				invalidate();
			} else {
				// Action 1 is ACTION_UP. It ends the drag, may snap back, and then fires the click
				// if the finger stayed within 5 px.
				if (1 == event.getAction()) {
					touchMode = STATE_IDLE;
					checkZoomBounds();
					if (clickListener != null && clickCandidate) {
						clickListener.onClick(this);
					}
				}
				// the last position is only tracked on down and drag
				return true;
			}
			// Reached only after down and move, so the next move pans from this point.
			lastX = x;
			lastY = y;
		} else if (2 == event.getPointerCount()) {
			// Any two-finger event cancels a pending click, even if one finger is later lifted in
			// place.
			clickCandidate = false;
			if (event.getAction() == MotionEvent.ACTION_POINTER_2_DOWN) {
				touchMode = STATE_MULTI_TOUCH;
				startDistance = spacing(event);
			}

			if (event.getAction() == MotionEvent.ACTION_MOVE) {
				midX = (event.getX(0) + event.getX(1)) / 2;
				midY = (event.getY(0) + event.getY(1)) / 2;
				// The factor is always taken from the spacing at the second finger's down, not
				// from the previous move: 200 px at start and 300 px now gives 1.5. restore is
				// called first on each move.
				scaleFactor = spacing(event) / startDistance;
				zoomMatrix.restore();
				zoomMatrix.zoom(scaleFactor, midX, midY);

			}

			// Resets to STATE_IDLE, so the finger still down does not pan until it starts a fresh
			// down.
			if (event.getAction() == MotionEvent.ACTION_POINTER_2_UP) {
				touchMode = STATE_IDLE;
			}
			invalidate();
		}

		return true;
	}

	/**
	 * Same gesture handling as onTouchEvent, without returning a value.
	 */
	private void handleTouch(MotionEvent event) {
		if (1 == event.getPointerCount()) {
			float x = event.getX();
			float y = event.getY();
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				clickCandidate = true;
				if (null == downPoint) {
					downPoint = new PointF(x, y);
				} else {
					downPoint.set(x, y);
				}
				touchMode = STATE_SINGLE_TOUCH;
			} else if ((2 == event.getAction()) && (touchMode == STATE_SINGLE_TOUCH)) {

				if (Math.abs(downPoint.x - x) + Math.abs(downPoint.y - y) > 5) {
					clickCandidate = false;
				}

				zoomMatrix.translate(x - lastX, y - lastY);
				invalidate();
			} else {
				if (1 == event.getAction()) {
					touchMode = STATE_IDLE;
					checkZoomBounds();
					if (clickListener != null && clickCandidate) {
						clickListener.onClick(this);
					}
				}
				return;
			}
			lastX = x;
			lastY = y;
		} else if (2 == event.getPointerCount()) {
			clickCandidate = false;
			if (event.getAction() == MotionEvent.ACTION_POINTER_2_DOWN) {
				touchMode = STATE_MULTI_TOUCH;
				startDistance = spacing(event);
			}

			if (event.getAction() == MotionEvent.ACTION_MOVE) {

				midX = (event.getX(0) + event.getX(1)) / 2;
				midY = (event.getY(0) + event.getY(1)) / 2;

				scaleFactor = spacing(event) / startDistance;

				zoomMatrix.restore();
				zoomMatrix.zoom(scaleFactor, midX, midY);

			}

			if (event.getAction() == MotionEvent.ACTION_POINTER_2_UP) {
				touchMode = STATE_IDLE;
			}

			invalidate();
		}

	}

	@Override
	public final void setOnClickListener(View.OnClickListener listener) {
		// The listener is kept in clickListener and called from the touch handling on a lift
		// within 5 px. super is not called.
		this.clickListener = listener;
	}

	/**
	 * Skips a bitmap that is already recycled, so repeat calls do nothing.
	 */
	private void recycleBitmap() {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	@Override
	public final void draw(Canvas canvas) {
		super.draw(canvas);
		if (bitmap != null && zoomMatrix != null) {
			canvas.drawBitmap(bitmap, this.zoomMatrix.getMatrix(), this.paint);
		}
	}

}
