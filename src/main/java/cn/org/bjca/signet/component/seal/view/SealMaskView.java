/*
 * Image view that dims everything outside a fixed central frame and marks the frame corners with
 * blue L-shaped lines, forming a capture target for a seal. The frame is computed from the screen
 * size on each onDraw, so it lines up with the view only while the view covers the whole screen.
 */
package cn.org.bjca.signet.component.seal.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 印章图片蒙层
 */
@SuppressLint("DrawAllocation")
public class SealMaskView  extends AppCompatImageView {
	Paint paint;
	Paint paint1;
	private Context mContext;

	public SealMaskView(Context context, AttributeSet attr) {
		super(context, attr);
		paint = new Paint();
		paint.setAntiAlias(true);// 去锯齿
		paint.setColor(0xff008ce6);// 矩形边框的颜色
		paint.setStyle(Paint.Style.STROKE);// 空心
		paint.setStrokeWidth(2);

		paint1 = new Paint();
		// Black at alpha 0x66, roughly 40% opacity, for the mask outside the frame.
		paint1.setColor(0x66000000);
		mContext = context;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		WindowManager manager = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE));
		int width = manager.getDefaultDisplay().getWidth();// 屏幕宽度
		int height = manager.getDefaultDisplay().getHeight();

		// Frame spans 20% to 80% of the width and 15% to 74% of the height; on a 1080x1920 screen
		// that gives left 216, right 864, top 288, bottom 1420 after truncation.
		int left = (int) (width * 0.2);
		int right = (int) (width * 0.8);
		int top = (int) (height * 0.15);
		int bottom = (int) (height * 0.74);
		Rect r = new Rect(left, top, right, bottom);

		// Top strip, left and right strips below it, and the bottom strip between left and right
		// cover everything outside the frame without overlapping, so the dimming stays even.
		canvas.drawRect(0, 0, width, r.top, paint1);
		canvas.drawRect(0, r.top, r.left, height, paint1);
		canvas.drawRect(r.right, r.top, width, height, paint1);
		canvas.drawRect(r.left, r.bottom, r.right, height, paint1);

		// 绘制4个角的粗线
		canvas.drawRect(r.left, r.top, r.left + 2, r.top + 50, paint);
		canvas.drawRect(r.left, r.top, r.left + 50, r.top + 2, paint);
		canvas.drawRect(r.right - 2, r.top, r.right, r.top + 50, paint);
		canvas.drawRect(r.right - 50, r.top, r.right, r.top + 2, paint);

		// Bottom corners mirror the top ones, each a 50-pixel vertical bar and a 50-pixel
		// horizontal bar meeting at the frame corner.
		canvas.drawRect(r.left, r.bottom - 50, r.left + 2, r.bottom, paint);
		canvas.drawRect(r.left, r.bottom - 2, r.left + 50, r.bottom, paint);
		canvas.drawRect(r.right - 2, r.bottom - 50, r.right, r.bottom, paint);
		canvas.drawRect(r.right - 50, r.bottom - 2, r.right, r.bottom, paint);

	}

}
