/*
 * Builds two dialog view trees in code, sized as fractions of the current screen in pixels.
 * createConfirmDialog returns a full-screen tinted layer holding a rounded white card with a
 * title, a message area and two buttons. Views that need text or clicks carry fixed ids so they
 * can be found in the returned tree. createPrivacyDialog returns a full-screen layer with a
 * rounded, scrollable card, which shows a heading plus the text of an asset file chosen by
 * isUserProtocol, and a round close button below it.
 */
package cn.org.bjca.signet.coss.impl.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.org.bjca.signet.coss.R;
import cn.org.bjca.signet.coss.impl.consts.CossColors;

import java.io.InputStream;

public class DialogLayouts {

    /**
     * 创建提示对话框
     */
    public static LinearLayout createConfirmDialog(Context c){
        WindowManager manager=(WindowManager)c.getSystemService(Context.WINDOW_SERVICE);
        // Every size below is a fraction of these screen pixel values.
        int height=manager.getDefaultDisplay().getHeight();
        int width=manager.getDefaultDisplay().getWidth();

        LinearLayout canvas=new LinearLayout(c);
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(width,height);
        canvas.setLayoutParams(params);
        canvas.setBackgroundColor(CossColors.DIALOG_BACKGROUND);
        canvas.setGravity(Gravity.CENTER);
        canvas.setOrientation(LinearLayout.VERTICAL);
        canvas.setVisibility(View.VISIBLE);

        LinearLayout confirmView=new LinearLayout(c);
        // The card is 79% of the width and 42% of the height plus 50 px: on a 1080 x 1920 screen
        // that is 853 x 856.
        confirmView.setLayoutParams(new LinearLayout.LayoutParams((int)(width*0.79), (int)(height*0.42)+50));
        confirmView.setGravity(Gravity.CENTER);
        confirmView.setBackgroundColor(Color.WHITE);
        confirmView.setOrientation(LinearLayout.VERTICAL);
        confirmView.setVisibility(View.VISIBLE);

        GradientDrawable gd=new GradientDrawable();
        // The eight values are x and y radii for the four corners, 25 px each; setBackground then
        // replaces the plain white color set above.
        gd.setCornerRadii(new float[]{25,25,25,25,25,25,25,25});
        gd.setColor(Color.WHITE);
        confirmView.setBackground(gd);


        LinearLayout titleL=new LinearLayout(c);
        titleL.setGravity(Gravity.CENTER);
        titleL.setBackgroundColor(Color.WHITE);
        titleL.setVisibility(View.VISIBLE);
        titleL.setOrientation(LinearLayout.HORIZONTAL);


        TextView title=new TextView(c);
        // Fixed ids let code holding the returned layout reach the title, message and buttons with
        // findViewById.
        title.setId(0x50000001);
        title.setBackgroundColor(Color.WHITE);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(0xFF454553);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
        title.setText("标题");
        title.setVisibility(View.VISIBLE);
        titleL.addView(title,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));

        // Row heights are fractions of the card's base height without the extra 50 px: here the
        // title row is 806 * 0.2 = 161.
        confirmView.addView(titleL, new LinearLayout.LayoutParams((int)(width*0.79), (int)((int)(height*0.42)*0.2)));


        TextView titleLine=new TextView(c);
        titleLine.setLayoutParams(new LinearLayout.LayoutParams((int)(width*0.79), 1));
        confirmView.addView(titleLine, new LinearLayout.LayoutParams((int)(width*0.79), 1));

        LinearLayout contentL=new LinearLayout(c);
        contentL.setGravity(Gravity.CENTER);
        contentL.setBackgroundColor(Color.WHITE);
        contentL.setVisibility(View.VISIBLE);


        TextView content=new TextView(c);
        content.setId(0x50000002);
        content.setBackgroundColor(Color.WHITE);
        content.setGravity(Gravity.CENTER);
        content.setTextColor(0xFF454553);
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        // This LEFT gravity replaces the CENTER set a few lines above.
        content.setGravity(Gravity.LEFT);
        content.setVisibility(View.VISIBLE);
        content.setSingleLine(false);
        contentL.addView(content,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));

        // The message area is 81.6% of the card width and 62.2% of its base height: 696 x 501 on
        // the example screen.
        confirmView.addView(contentL, new LinearLayout.LayoutParams((int)((int)(width*0.79)*0.816), (int)((int)(height*0.42)*0.622)));

        TextView contentLine=new TextView(c);
        contentLine.setLayoutParams(new LinearLayout.LayoutParams((int)(width*0.79), 1));
        contentLine.setBackgroundColor(0xFFDCDCDC);
        confirmView.addView(contentLine, new LinearLayout.LayoutParams((int)(width*0.79), 1));


        LinearLayout buttonL=new LinearLayout(c);
        buttonL.setGravity(Gravity.CENTER);
        buttonL.setBackgroundColor(Color.WHITE);
        buttonL.setVisibility(View.VISIBLE);
        buttonL.setOrientation(LinearLayout.HORIZONTAL);

        Button confirm=new Button(c);
        confirm.setId(0x50000003);
        confirm.setBackgroundColor(Color.WHITE);
        confirm.setGravity(Gravity.CENTER);
        confirm.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
        confirm.setVisibility(View.VISIBLE);
        confirm.setText("确认");
        confirm.setTextColor(0xFF48C997);
        // Each button takes half the card width and 17.8% of its base height, 426 x 143 on the
        // example screen; the 1 px gray view between them draws the divider.
        buttonL.addView(confirm,new LinearLayout.LayoutParams((int)((int)(width*0.79)*0.5),(int)(((int)(height*0.42))*0.178)));

        TextView buttonSpeTextview=new TextView(c);
        buttonSpeTextview.setBackgroundColor(0xFFDCDCDC);
        buttonL.addView(buttonSpeTextview, new LinearLayout.LayoutParams(1,(int)(((int)(height*0.42))*0.178)));




        Button c_return=new Button(c);
        c_return.setId(0x50000004);
        c_return.setBackgroundColor(Color.WHITE);
        c_return.setGravity(Gravity.CENTER);
        c_return.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
        c_return.setVisibility(View.VISIBLE);
        c_return.setText("返回");
        c_return.setTextColor(0xFFF29076);
        buttonL.addView(c_return,new LinearLayout.LayoutParams((int)((int)(width*0.79)*0.5),(int)(((int)(height*0.42))*0.178)));

        confirmView.addView(buttonL, new LinearLayout.LayoutParams((int)(width*0.79), (int)(((int)(height*0.42))*0.178)));

        // The canvas's CENTER gravity centers the card over the tinted background.
        canvas.addView(confirmView);


        return  canvas;
    }

    /**
     * 创建隐私协议对话框
     */
    public static LinearLayout createPrivacyDialog(Context context,int isUserProtocol){

        WindowManager w=(WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int h=w.getDefaultDisplay().getHeight();
        int width=w.getDefaultDisplay().getWidth();

        // Doubles keep the fractional products below until they are cast to int.
        double screenW = Double.valueOf(width);
        double screenH = Double.valueOf(h);

        LinearLayout mCalendarWrap=new LinearLayout(context);
        mCalendarWrap.setLayoutParams(new LinearLayout.LayoutParams(width,h));
        mCalendarWrap.setGravity(Gravity.CENTER);
        mCalendarWrap.setOrientation(LinearLayout.VERTICAL);
        mCalendarWrap.setVisibility(View.VISIBLE);

        LinearLayout mCalendar=new LinearLayout(context);
        // The params passed to addView further down replace these, making the card 80% wide and
        // 71.2% high.
        mCalendar.setLayoutParams(new LinearLayout.LayoutParams((int)(screenW * 0.79), (int)(screenH * 0.42)));
        mCalendar.setGravity(Gravity.CENTER);
        mCalendar.setBackgroundColor(Color.WHITE);
        mCalendar.setOrientation(LinearLayout.VERTICAL);
        mCalendar.setVisibility(View.VISIBLE);

        GradientDrawable gd=new GradientDrawable();
        gd.setCornerRadii(new float[]{25,25,25,25,25,25,25,25});
        gd.setColor(Color.parseColor("#F3F3F3"));
        gd.setStroke(1, Color.parseColor("#D2D2D2"));
        mCalendar.setBackground(gd);



        //使用ScrollVIew
        ScrollView sv = new ScrollView(context);
        // The scroll view fills the card and holds a single vertical layout, since a ScrollView
        // takes one child.
        mCalendar.addView(sv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.VERTICAL);
        sv.addView(ll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        //标题

        TextView textView2 = new TextView(context);
        textView2.setText("用户及隐私协议");
        textView2.setTextColor(0xFF333333);
        textView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        textView2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        textView2.setGravity(Gravity.CENTER);

        TextView content=new TextView(context);
        content.setId(0x30000010);
        content.setMovementMethod(ScrollingMovementMethod.getInstance());
        String s;
        InputStream is=null;

        try {
            // privacy.txt is always opened first and its heading set; a nonzero isUserProtocol
            // then closes it and switches to user.txt with its own heading. The body is appended
            // after the heading later, so setText must come first.
            is=context.getAssets().open("privacy.txt");
            content.setText(Html.fromHtml("<p style=\"text-align:center\"><strong>个人信息保护政策</strong></p>\n"));
            if ( isUserProtocol !=0 ) {
                is.close();
                is=context.getAssets().open("user.txt");
                content.setText(Html.fromHtml("<p style=\"text-align:center\"><strong>示例机构电子认证服务协议</strong></p>\n"));
            }
            // The whole asset is read in one call into a buffer sized by available(), then decoded
            // with the platform default charset.
            int length=is.available();
            byte[]  buffer=new byte[length];
            is.read(buffer);
            is.close();
            s= new String(buffer);

        } catch (Exception e) {
            // On any failure the body is empty; if the first open failed, no heading was set
            // either, so the text stays blank.
            s="";
            e.printStackTrace();
        } finally {
            // Closes the stream if an exception skipped the close above; errors from closing are
            // ignored.
            if (is!=null) {
                try {
                    is.close();
                } catch (Exception ignored) {
                }
            }
        }

        content.append(s);
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
        content.setTextColor(Color.parseColor("#666666"));

        LinearLayout.LayoutParams params  = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The left, top and right margins are 4% of the screen width, 43 px on a 1080 px wide
        // screen.
        params.setMargins((int)(0.04 * screenW),(int)(0.04 * screenW),(int)(0.04 * screenW),0);
        ll.addView(content, params);

        //关闭按钮
        LinearLayout buttomLayout =  new LinearLayout(context);
        buttomLayout.setGravity(Gravity.CENTER);

        ImageButton ib_close=new ImageButton(context);
        ib_close.setId(0x30000009);
        ib_close.setBackgroundColor(0xFFFFFF);
        // The drawable resource replaces the color background set on the line above.
        ib_close.setBackgroundResource(R.mipmap.bjca_coss_btn_close_circle);

        // The close button is a square of 6.67% of the screen width, and the same value is its top
        // gap: 1080 * 0.0667 gives 72 px.
        int margin = (int)(0.0667 * screenW);

        LinearLayout.LayoutParams params2  = new LinearLayout.LayoutParams(margin, margin);
        params2.setMargins(0,margin,0,0);

        // The card is 80% of the width and 71.2% of the height, 864 x 1367 on a 1080 x 1920
        // screen; the close button follows below it in the vertical wrapper.
        mCalendarWrap.addView(mCalendar, new LinearLayout.LayoutParams((int)(screenW * 0.8), (int)(h * 0.712)));
        mCalendarWrap.addView(ib_close, params2);


        return mCalendarWrap;
    }
}
