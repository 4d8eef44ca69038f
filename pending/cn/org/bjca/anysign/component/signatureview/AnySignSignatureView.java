/*
 * Captures a handwritten signature in a custom Android view and hands its trace to a recognizer.
 * Each touch event feeds a velocity tracker that sets the stroke width. Move events then draw
 * Bezier segments onto an offscreen bitmap and store rounded points, while every event updates a
 * bounding box and a comma-separated coordinate trace. onDraw builds the bitmap, canvas and paints
 * on its first run, so it must run before any touch event or clearDrawing. getDrawing(type) crops
 * that bitmap by the bounding box. startDistinguish copies and terminates the trace, then sends it
 * to HandwritingRecognizer on a new thread.
 */
package cn.org.bjca.anysign.component.signatureview;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import cn.org.bjca.anysign.component.signatureview.bean.ConfigBean;
import cn.org.bjca.anysign.component.signatureview.consts.AnySignBgWordLocType;
import cn.org.bjca.anysign.component.signatureview.consts.AnySignImgType;
import cn.org.bjca.anysign.component.signatureview.consts.AnySignViewConfig;
import cn.org.bjca.anysign.component.signatureview.consts.ViewConsts;
import cn.org.bjca.anysign.component.signatureview.util.GraphicUtil;
import cn.org.bjca.anysign.component.signatureview.util.JsonUtil;
import cn.org.bjca.anysign.component.signatureview.view.BJCAAnySignBezierLine;
import cn.org.bjca.anysign.component.signatureview.view.BJCAAnySignXSSPoint;
import cn.org.bjca.anysign.component.signatureview.view.PointRecorder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * 手写识别控件
 */
public class AnySignSignatureView extends View
{
    /**
     * Used only to open the asset file in initConfig.
     */
    private Context mContext;
    //canvas
    private Bitmap backGroundBitmap;
    /**
     * Wraps backGroundBitmap, so strokes drawn here persist across redraws until clearDrawing
     * erases them.
     */
    private Canvas mCanvas;
    /**
     * mPaint draws strokes and bgWordPaint the background text; both stay null until the first
     * onDraw, while backGroundPaint only blits the bitmap.
     */
    private Paint mPaint, bgWordPaint, backGroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * mBezier holds only the current stroke's points and is cleared on ACTION_UP; recorder keeps
     * every point, with width -1 marking a stroke's end.
     */
    private BJCAAnySignBezierLine mBezier;
    private PointRecorder recorder;

    //width and height for view
    private int width = 200, height = 200;

    //x and y for touch
    private float minX = 0, minY = 0;
    /**
     * Bounding box of all touches since the last clear; min and max both start at 0, and a (0,0)
     * min pair is treated as unset.
     */
    private float maxX = 0, maxY = 0;
    /**
     * Last touch position, used to measure the distance to the next event, including across
     * strokes.
     */
    private float mX = 0, mY = 0;

    //velocity factor
    private float velocityFactor = 0;
    //velocity tracker
    private VelocityTracker velocityTracker;
    //stroke width factor
    private float calculatedWidth;
    /**
     * The previous two widths are averaged with each new width during moves to smooth thickness
     * changes.
     */
    private float mLastWidth = 2f;
    private float mLLastWidth = 2f;

    /**
     * Trace of "x,y," pairs, with "-1,0," inserted when consecutive events are 100 to 1000 ms
     * apart.
     */
    private StringBuilder sbuilder = new StringBuilder();
    /**
     * init and now hold the wall-clock times of the previous and current touch events.
     */
    private long init;
    private long now;
    private boolean mCanvasInit = false;

    //distinguish
	private boolean hasMoved = false;
    //抄底之范围扩大像素值,提升显示
    private float doodleSurroundingPadding = 10;
    //抄底类型
    private AnySignImgType anySignImgType = AnySignImgType.SIGN_IMG;
    /**
     * Set by getDrawing(type) from doodleSurroundingPadding, rounded.
     */
    private int padding;

    private int penColor = Color.BLACK;

    private float penSize = 10; // 笔尖大小

    private String bgWord;

    private int bgWordColor = Color.GRAY;

    /**
     * Used as both text size and stroke width of the background text.
     */
    private float bgWordSize = 0.8f;

    private AnySignBgWordLocType anySignBgWordLocType = AnySignBgWordLocType.CENTER;

    /**
     * Offsets added to the anchor position computed for the chosen location type.
     */
    private int bgWordLocX = 0;
    private int bgWordLocY = 0;

    private float bgTextCanvasX = 0;
    private float bgTextCanvasY = 0;
    /**
     * Font metrics read once on the first onDraw, before bgWordPaint gets its text size, so they
     * reflect the paint's default size.
     */
    private float top, bottom;

    /**
     * 初始化页面
     * @param context {@link Context} 上下文
     */
    public AnySignSignatureView(Context context)
    {
        super(context);
        this.mContext = context;
        // Creates the Bezier builder and point recorder; paints and bitmap come later, in onDraw.
        this.initView();
    }

    /**
     * 计算书写宽度
     * @param isMove
     * @param isEnd 是否结束
     * @param distance 距离
     * @return 宽顶
     */
    private float calculateStrokeWidth(boolean isMove, boolean isEnd, double distance)
    {
        float outWidth = ViewConsts.MIN_STROKE_WIDTH;
        // Short moves keep the previous width, floored at the minimum; the end event always goes
        // on to the velocity path.
        if (distance < ViewConsts.MIN_ENLARGE_DISTANCE && !isEnd)
        {
            return Math.max(mLastWidth, outWidth);
        }

        // 根据setPenSize调整速度
        velocityFactor = (GraphicUtil.calculateVelocity(velocityTracker.getXVelocity(), velocityTracker.getYVelocity())
             -  penSize * 300);
        // Speed above penSize*300 is halved: with penSize 10 and a velocity of 3600, the factor is
        // (3600-3000)/2 = 300; a larger penSize lowers the factor and so widens the stroke.
        velocityFactor=velocityFactor / 2f;

        float strokewidht = ViewConsts.BASE_STROKE_WIDTH - velocityFactor * ViewConsts.SPEED_FACTOR_RATIO;
        // The up event ignores velocity and returns a fixed width.
        if (isEnd)
        {
            return ViewConsts.UP_STROKE_WIDTH;
        }
        else if (isMove)
        {
            // Mean of the new width and the last two; e.g. (4+2+3)/3 = 3.
            strokewidht = (strokewidht + mLastWidth + mLLastWidth) / 3;
        }

        // Floors the result at MIN_STROKE_WIDTH.
        return strokewidht > outWidth ? strokewidht : outWidth;
    }

    /**
     * 初始化服务器地址和汉字识别集合
     */
    private void initConfig()
    {
        try
        {
            StringBuilder build = new StringBuilder();
            AssetManager am = mContext.getAssets();
            // Reads assets/view_config.json, joining lines without separators before parsing.
            BufferedReader bufReader = new BufferedReader(new InputStreamReader(am.open("view_config.json")));
            String tempString = null;
            while ((tempString = bufReader.readLine()) != null)
            {
                build.append(tempString);
            }
            ConfigBean configBean = JsonUtil.fromJson(build.toString(), ConfigBean.class);
            AnySignViewConfig.url = configBean.getUrl();
            // Sets static config shared by every view; on IOException both fields keep their
            // earlier values.
            AnySignViewConfig.rareWrods = configBean.getRareWords().trim();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }


    /**
     * 初始化
     */
    private void initView()
    {
        // BJCAAnySignBezierLine 设置
        mBezier = new BJCAAnySignBezierLine();
        recorder = new PointRecorder();
    }

    /**
     * 四舍五入
     * @param value
     * @return
     */
    private int parseFloat(float value)
    {
        // Rounds half up for non-negative values (2.5 gives 3, 2.4 gives 2).
        return (int) (value + 0.5);
    }

    /**
     * 清除书写
     */
    public void clearDrawing()
    {
        // Zeroing the box makes the next touch reseed minX/minY, since onTouchEvent treats (0,0)
        // as unset.
        minX = 0;
        minY = 0;
        maxX = 0;
        maxY = 0;
        // A new builder, so trace copies already handed to a recognition thread are unaffected.
        sbuilder = new StringBuilder();
        recorder.clear();
        hasMoved = false;
        // Erases to transparent; the bitmap exists only after the first onDraw.
        backGroundBitmap.eraseColor(0);
        invalidate();
    }

    /**
     * 获取原文件图片信息
     * @return
     */
    public Bitmap getDrawing()
    {
        Bitmap bmp = null;
        // Stays null until at least one move event, so a tap alone yields no image.
        if (hasMoved)
        {
            // The bitmap keeps its first size, so a size set larger since is cut to it.
            bmp = Bitmap.createBitmap(backGroundBitmap, 0, 0, Math.min(width, backGroundBitmap.getWidth()),
                    Math.min(height, backGroundBitmap.getHeight()));
        }
        return bmp;
    }

    /**
     * 获取画笔颜色
     * @return 颜色值
     */
    public int getPenColor()
    {
        return penColor;
    }

    /**
     * 获取画笔大小
     * @return 画笔大小
     */
    public float getPenSize()
    {
        return penSize;
    }

    /**
     * 获取已画点信息
     * @return
     */
    public ArrayList<BJCAAnySignXSSPoint> getPoints()
    {
        // Builds new point objects; the offset applied depends on the image type last passed to
        // getDrawing(type).
        ArrayList<BJCAAnySignXSSPoint> pointsList = new ArrayList<BJCAAnySignXSSPoint>();
        BJCAAnySignXSSPoint tempPoint;
        for (int i = 0; i < recorder.getPoints().size(); i++)
        {
            tempPoint = new BJCAAnySignXSSPoint();
            /***********深拷贝********************/
            if (anySignImgType == AnySignImgType.SIGN_IMG)
            {
                tempPoint.x = recorder.getPoints().get(i).x;
                tempPoint.y = recorder.getPoints().get(i).y;
            }
            else if (anySignImgType == AnySignImgType.SIGN_ALL_CUTOUT_IMG)
            {
                // Shifted so the bounding box's top-left becomes the origin, matching the full
                // crop.
                tempPoint.x = recorder.getPoints().get(i).x - minX;
                tempPoint.y = recorder.getPoints().get(i).y - minY;
            }
            else if (anySignImgType == AnySignImgType.SIGN_LR_CUTOUT_IMG)
            {
                // Only x is shifted, matching the left-right crop that keeps the full height.
                tempPoint.x = recorder.getPoints().get(i).x - minX;
                tempPoint.y = recorder.getPoints().get(i).y;
            }
            // Width is -1 for stroke-end points recorded on ACTION_UP.
            tempPoint.width = recorder.getPoints().get(i).width;
            tempPoint.time = recorder.getPoints().get(i).time;

            pointsList.add(tempPoint);
        }
        return pointsList;
    }

    /*
    * (non-Javadoc)
    *
    * @see android.view.View#onDraw(android.graphics.Canvas)
    */
    @Override
    protected void onDraw(Canvas canvas)
    {
        // 画布初始化
        if (!mCanvasInit)
        {
            // The bitmap takes width/height at the first draw only; later setWidth/setHeight calls
            // don't resize it.
            backGroundBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            mCanvas = new Canvas(backGroundBitmap);
            mCanvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaint.setAntiAlias(true); // 抗锯齿
            mPaint.setDither(true); // 防抖动
            mPaint.setStyle(Paint.Style.STROKE); // 空心
            mPaint.setStrokeCap(Paint.Cap.ROUND); // 圆角
            mPaint.setStrokeJoin(Paint.Join.ROUND);

            bgWordPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            bgWordPaint.setAntiAlias(true); // 抗锯齿
            bgWordPaint.setDither(true); // 防抖动
            bgWordPaint.setStyle(Paint.Style.STROKE); // 空心
            bgWordPaint.setStrokeCap(Paint.Cap.ROUND); // 圆角
            bgWordPaint.setStrokeJoin(Paint.Join.ROUND);

            mPaint.setColor(penColor);
            mPaint.setStrokeWidth(penSize);

            Paint.FontMetrics fm = bgWordPaint.getFontMetrics();
            top = fm.top;
            bottom = fm.bottom;

            // Guards the one-time setup; setPenColor relies on it to know mPaint exists.
            mCanvasInit = true;
        }
        // 画背景文字
        bgWordPaint.setColor(bgWordColor);
        bgWordPaint.setStrokeWidth(bgWordSize);
        // Reapplied each draw, so setbgWordSize and setbgWordColor take effect on the next redraw.
        bgWordPaint.setTextSize(bgWordSize);
        bgWordPaint.setStyle(Paint.Style.FILL);
        bgWordPaint.setTextAlign(Paint.Align.CENTER);

        if (bgWord != null && bgWord.length() != 0)
        {

            if (anySignBgWordLocType == AnySignBgWordLocType.CENTER)
            {
                bgWordPaint.setTextAlign(Paint.Align.CENTER);
                bgTextCanvasX = canvas.getWidth() / 2;
                // Vertical centering: with height 200, top -30 and bottom 8, the baseline is
                // 100+15-4 = 111.
                bgTextCanvasY = (int) (canvas.getHeight() / 2 - top / 2 - bottom / 2);
            }
            else if(anySignBgWordLocType == AnySignBgWordLocType.BOTTOM_LEFT)
            {
                bgWordPaint.setTextAlign(Paint.Align.LEFT);
                bgTextCanvasX = 0;
                // Uses the configured height field, not the canvas height, to place the baseline
                // one line above the bottom.
                bgTextCanvasY = height - (bottom - top);
            }
            else if(anySignBgWordLocType == AnySignBgWordLocType.BOTTOM_RIGHT)
            {
                bgWordPaint.setTextAlign(Paint.Align.RIGHT);
                bgTextCanvasX = canvas.getWidth();
                bgTextCanvasY = height - (bottom - top);
            }
            else if(anySignBgWordLocType == AnySignBgWordLocType.TOP_LEFT)
            {
                bgWordPaint.setTextAlign(Paint.Align.LEFT);
                bgTextCanvasX = 0;
                // One line height below the top edge.
                bgTextCanvasY = bottom - top;
            }
            else if(anySignBgWordLocType == AnySignBgWordLocType.TOP_RIGHT)
            {
                bgWordPaint.setTextAlign(Paint.Align.RIGHT);
                bgTextCanvasX = canvas.getWidth();
                bgTextCanvasY = bottom - top;
            }
            canvas.drawText(bgWord, bgTextCanvasX + bgWordLocX, bgTextCanvasY + bgWordLocY, bgWordPaint);
        }

        //画签名
        if (backGroundBitmap != null && !backGroundBitmap.isRecycled())
        {
            // Drawn after the text, so strokes cover the background word.
            canvas.drawBitmap(backGroundBitmap, 0, 0, backGroundPaint);
        }
        super.onDraw(canvas);
    }

    /*
     * (non-Javadoc)
     *
     * @see android.view.View#onMeasure(int, int)
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Width defaults to 200, so the measure spec is used only when width was set to zero or
        // less.
        if (width <= 0)
        {
            //  getDefaultSize：返回一个size  建议一个宽和高
            width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        }
        if (height <= 0)
        {
            height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        }
        this.setMeasuredDimension(width, height);
    }

    /**
     * 手指在屏幕上滑动的监听事件函数。
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Masked so pointer-index bits don't hide the action type.
        int action = event.getActionMasked();

        if (velocityTracker == null)
        {
            // Obtained lazily and recycled on ACTION_UP, so each stroke starts with fresh velocity
            // history.
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        // Velocity in pixels per second, capped at 3000.
        velocityTracker.computeCurrentVelocity(1000, 3000);

        // Every non-UP action, ACTION_DOWN included, counts as a move for width smoothing.
        calculatedWidth = calculateStrokeWidth(
                action != MotionEvent.ACTION_UP,
                action == MotionEvent.ACTION_UP,
                GraphicUtil.calculateDistance(event.getX(), event.getY(), mX, mY));

        // mPaint must already exist, which requires a prior onDraw.
        mPaint.setStrokeWidth(calculatedWidth);
        // 滑动
        if (action == MotionEvent.ACTION_MOVE)
        {
            // Enables getDrawing and thus image export.
            hasMoved = true;
            // 添加点 计算 P0 P1 P2 P3
            mBezier.addPoint(event.getX(), event.getY(), event.getEventTime(), calculatedWidth);
            // 存储用于后期恢复
            recorder.addPoint(parseFloat(event.getX()), parseFloat(event.getY()), parseFloat(calculatedWidth), event.getEventTime());
            // 贝塞尔绘制
            mBezier.drawBezier(this, mCanvas, mPaint);
            // 粗细用于渐变
            mLLastWidth = mLastWidth;
            // Shifts width history for the next average.
            mLastWidth = calculatedWidth;
        }

        // 抬起
        if (action == MotionEvent.ACTION_UP)
        {
            // Resets the history so the next stroke's average starts from the minimum.
            mLastWidth = mLLastWidth = ViewConsts.MIN_STROKE_WIDTH;

            mPaint.setStrokeWidth(ViewConsts.START_STROKE_WIDTH);
            // Width -1 marks the end of the stroke in the recorded points.
            recorder.addPoint(parseFloat(event.getX()), parseFloat(event.getY()), -1, event.getEventTime());
            // 清除 Bezier 单次绘制保留的点
            mBezier.clear();
            velocityTracker.recycle();
            // Nulling forces a new tracker on the next event.
            velocityTracker = null;
        }

        mX = event.getX();
        mY = event.getY();

        // The first touch seeds the minimum; without it min would stay at 0.
        if (minX == 0 && minY == 0)
        {
            minX = event.getX();
            minY = event.getY();
        }
        if (minX > event.getX())
        {
            minX = event.getX();
        }
        if (minY > event.getY())
        {
            minY = event.getY();
        }
        if (maxX < event.getX())
        {
            maxX = event.getX();
        }
        if (maxY < event.getY())
        {
            maxY = event.getY();
        }

        //receive event
        init = now;
        now = System.currentTimeMillis();
        // E.g. events 150 ms apart insert a "-1,0," stroke separator; on the first event init is
        // 0, so the gap exceeds 1000 and nothing is inserted.
        if ((now - init >= 100) && (now - init <= 1000))
        {
            sbuilder.append("-1,").append("0,");
        }
        // Coordinates are truncated, not rounded, in the trace.
        sbuilder.append((int) event.getX()).append(",").append((int) event.getY()).append(",");
        return true;
    }

    /**
     * 设置背景文字位置
     */
    public void setBgWordLocation(AnySignBgWordLocType anySignBgWordLocType)
    {
        this.anySignBgWordLocType = anySignBgWordLocType;
    }

    /**
     * 设置手写的高
     *
     * @param height
     */
    public void setHeight(int height)
    {
        // Affects measurement and getDrawing's clamp, but not an already created bitmap.
        this.height = height;
    }

    /**
     * 画笔颜色
     */
    public void setPenColor(int penColor)
    {
        this.penColor = penColor;
        // Before the first draw the color is only stored; onDraw applies it at setup.
        if(mCanvasInit)
        {
            mPaint.setColor(penColor);
        }
    }

    /**
     * 画笔尺寸
     */
    public void setPenSize(int penSize)
    {
        // Changes the velocity offset for later width calculations; the paint's initial width
        // comes from it only at setup.
        this.penSize = penSize;
    }

    /**
     * 设置手写的宽
     *
     * @param width
     */
    public void setWidth(int width)
    {
        this.width = width;
    }

    /**
     * 设置背景文字
     */
    public void setbgWord(String bgWord)
    {
        // No invalidate here, so the word appears on the next redraw.
        this.bgWord = bgWord;
    }

    /**
     * 设置背景文字颜色
     */
    public void setbgWordColor(int bgWordColor)
    {
        this.bgWordColor = bgWordColor;
    }

    /**
     * 设置背景文字尺寸
     */
    public void setbgWordSize(float bgWordSize)
    {
        this.bgWordSize = bgWordSize;
    }

    /**
     * 开始识别
     * @param lang
     * @param handler
     */
    public void startDistinguish(final String normalWord, final String lang, final Handler handler)
    {
        // Loads the URL from assets only when none is configured yet.
        if (JsonUtil.isEmpty(AnySignViewConfig.url))
        {
            this.initConfig();
        }

        // A skip reports what = 0, the same code as a successful match.
        if (JsonUtil.shouldSkipRecognition(normalWord))
        {
            Message msg = Message.obtain();
            msg.what = 0;
            handler.sendMessage(msg);
            return;
        }

        // The trace sent ends with "-1,0,-1,-1". It is a copy taken here on the UI thread, so
        // strokes drawn meanwhile and later calls leave it and the view's builder as they are.
        final StringBuilder trace = new StringBuilder(sbuilder);
        trace.append("-1,").append("0,");
        trace.append("-1").append(",").append("-1");
        // Recognition runs off the UI thread; its result comes back only through the handler.
        Thread thread = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                HandwritingRecognizer.getInstance().recognize(trace, normalWord, lang, handler);
            }
        });
        thread.start();
    }

    /**
     * 获取图片
     *
     * @param
     * @return
     */
    public Bitmap getDrawing(AnySignImgType anySignImgType)
    {
        // Also stored for getPoints, which offsets points to match this crop.
        this.anySignImgType = anySignImgType;
        int left = 0;
        int rigth = 0;
        int top = 0;
        int bottom = 0;

        Bitmap bitmap = getDrawing();
        // 未书写时无图片
        if (bitmap == null)
        {
            return null;
        }

        int bitmapW =bitmap.getWidth();
        int bitmapH =bitmap.getHeight();

        // Bounding box edges rounded to whole pixels.
        left = Math.round(minX);
        rigth = Math.round(maxX);

        padding = Math.round(doodleSurroundingPadding);

        //边界扩大
        int realLeft = left - padding < 0 ? left : padding;

        // Margin is cut short at the right edge: with width 200, maxX 195 and padding 10,
        // realRigth is 5 and the crop ends at 200.
        int realRigth = rigth + padding > bitmapW ? bitmapW - rigth : padding;

        //抄底
        if (anySignImgType == AnySignImgType.SIGN_LR_CUTOUT_IMG)
        {
            // Crops horizontally only, keeping the full height.
            bitmap = Bitmap.createBitmap(bitmap, left - realLeft, 0,
                    (rigth + realRigth - (left - realLeft)), bitmapH);
        }
        else if (anySignImgType == AnySignImgType.SIGN_ALL_CUTOUT_IMG)
        {
            top = Math.round(minY);
            bottom = Math.round(maxY);

            int realTop = top - padding < 0 ? top : padding;
            // Vertical margins follow the same edge rule as the horizontal ones.
            int realBottom = bottom + padding > bitmapH ? bitmapH - bottom : padding;
            bitmap = Bitmap.createBitmap(bitmap, left - realLeft, top - realTop
                    , (rigth + realRigth - (left - realLeft)) , (bottom + realBottom - (top - realTop)));
        }
        // For SIGN_IMG this is the uncropped copy from getDrawing().
        return bitmap;
    }

    /**
     * 设置背景文字位置
     */
    public void setBgWordLocation(AnySignBgWordLocType anySignBgWordLocType, int locX, int locY)
    {
        this.anySignBgWordLocType = anySignBgWordLocType;
        this.bgWordLocX = locX;
        // Offsets are added to the anchor position on every draw.
        this.bgWordLocY = locY;
    }

}
