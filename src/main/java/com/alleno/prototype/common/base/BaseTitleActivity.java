/*
 * Base activity that places a subclass's content under a shared title bar. setTitleView appends
 * the given view, or the layout from getViewByXml, to ll_root. It then binds the title widgets and
 * lets the subclass set the title text. The back icon cancels any pending request in mCall, hides
 * the keyboard and finishes. initTitle runs only from setTitleView, so the title widget fields
 * stay null until that call has happened.
 */
package com.alleno.prototype.common.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.helper.KeyboardHelper;
import retrofit2.Call;

import com.alleno.prototype.R;

public abstract class BaseTitleActivity extends BaseActivity {
    protected ImageView ivLeft, ivRight;
    protected ImageView ivRight2;
    protected TextView tvRight, tvTitle, tvLeft;
    protected LinearLayout rlTitle;

    private void initTitle() {
        ivLeft = findViewById(R.id.iv_left);
        tvLeft = findViewById(R.id.tv_left);
        ivRight = findViewById(R.id.iv_right);
        tvRight = findViewById(R.id.tv_right);
        tvTitle = findViewById(R.id.tv_title);
        rlTitle = findViewById(R.id.rl_title);
        ivRight2 = findViewById(R.id.iv_right2);

        setTitleName(tvTitle);

        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copied into a local so that a null check and the cancel act on the same
                // reference.
                Call mCall = BaseTitleActivity.this.mCall;
                if (mCall != null) {
                    mCall.cancel();
                }
                KeyboardHelper.hideKeyboard(BaseTitleActivity.this);
                finish();
            }
        });
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public int getTransBarId() {
        return 0;
    }

    @Override
    protected void setTitleView(@Nullable View view) {
        LinearLayout linearLayout = findViewById(R.id.ll_root);
        // The content gets the same width and height values as ll_root's own params, for example
        // MATCH_PARENT in both directions.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(linearLayout.getLayoutParams().width, linearLayout.getLayoutParams().height);
        if (view != null) {
            linearLayout.addView(view, params);
        } else if (getViewByXml() != 0) {
            linearLayout.addView(View.inflate(this, getViewByXml(), null), params);
        }
        // Runs even when no content was added, so the title bar is always wired once this method
        // is called.
        initTitle();
    }

    /**
     * 设置标题
     *
     * @param tvTitle
     */
    protected abstract void setTitleName(TextView tvTitle);

}
