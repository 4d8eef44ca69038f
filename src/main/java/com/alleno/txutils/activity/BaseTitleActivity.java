/*
 * Adds a title bar around a subclass's content. Because hasTitleBar returns true, BaseTxActivity
 * sets the activity_root_title layout and calls setTitleView with the binding root, or with null
 * for XML layouts. setTitleView puts the content into ll_root and then wires the title views.
 * Subclasses fill in the title text through setTitleName. The left icon works as a back button.
 */
package com.alleno.txutils.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.KeyboardUtils;
import com.alleno.txutils.R;

public abstract class BaseTitleActivity extends BaseActivity {
    protected ImageView ivLeft;
    protected ImageView ivRight;
    protected ImageView ivRight2;
    protected TextView tvRight;
    protected TextView tvTitle;
    protected LinearLayout rlTitle;

    /**
     * Called only after the content is attached. iv_left must exist in the layout, because the
     * listener is set on it without a null check.
     */
    private void initTitle() {
        ivLeft = findViewById(R.id.iv_left);
        ivRight = findViewById(R.id.iv_right);
        tvRight = findViewById(R.id.tv_right);
        tvTitle = findViewById(R.id.tv_title);
        rlTitle = findViewById(R.id.rl_title);
        ivRight2 = findViewById(R.id.iv_right2);
        setTitleName(tvTitle);
        // Only mCall is cancelled here. Calls in mCallList are cancelled later by
        // BaseActivity.onDestroy after finish().
        ivLeft.setOnClickListener(v -> {
            if (mCall != null) {
                mCall.cancel();
            }
            KeyboardUtils.hideSoftInput(this);
            finish();
        });
    }

    @Override
    protected void setTitleView(@Nullable View contentView) {
        LinearLayout root = findViewById(R.id.ll_root);
        // Copies the root's width and height values, which may be MATCH_PARENT or WRAP_CONTENT
        // constants, so the content is sized like ll_root.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(root.getLayoutParams().width,
                root.getLayoutParams().height);
        if (contentView != null) {
            root.addView(contentView, params);
        } else if (getViewByXml() != 0) {
            root.addView(View.inflate(this, getViewByXml(), null), params);
        }
        initTitle();
    }

    protected abstract void setTitleName(TextView title);

    @Override
    public int getTransBarId() {
        return 0;
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }
}
