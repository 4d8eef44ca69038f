/*
 * Base fragment with a title bar. setTitleView binds every title widget, picks the content view,
 * appends it to ll_root and only then lets the subclass set the title text. When the fragment sits
 * inside HomeActivity it always reports its tab as visible; in any other activity it uses the
 * parent class's answer.
 */
package com.alleno.prototype.common.base;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alleno.prototype.R;
import com.alleno.prototype.module.main.activity.HomeActivity;

public abstract class BaseTitleFragment extends BaseFragment {

    protected ImageView ivLeft, ivRight;
    protected ImageView ivRight2, ivTitleRight;
    protected TextView tvRight, tvRight2;
    protected TextView tvTitle;
    protected LinearLayout rlTitle;
    protected View ivClose;
    protected View loadingView;

    protected TextView tvLeftWorkStatue;
    protected ImageView ivWorkStatue;
    protected LinearLayout workStatueLayout;
    protected FrameLayout flRightMenuL,flRightMenuR;
    @Override
    public boolean isTabVisible() {
        if(getActivity() instanceof HomeActivity){
            return true;
        }
        return super.isTabVisible();
    }

    @Override
    public boolean isTitleBarEnabled() {
        return true;
    }

    @Override
    protected void setTitleView(View titleView) {
        ivLeft = findView(R.id.iv_left);
        ivRight = findView(R.id.iv_right);
        ivRight2 = findView(R.id.iv_right2);
        tvTitle = findView(R.id.tv_title);
        tvRight = findView(R.id.tv_right);
        tvRight2 = findView(R.id.tv_right2);
        rlTitle = findView(R.id.rl_title);
        ivClose = findView(R.id.iv_close);
        ivTitleRight = findView(R.id.iv_title_right);
        loadingView = findView(R.id.loading);

        tvLeftWorkStatue = findView(R.id.tv_left_work_statue);
        ivWorkStatue = findView(R.id.iv_work_statue);
        workStatueLayout = findView(R.id.linear_work_statue);
        flRightMenuL = findView(R.id.fl_right_menu_l);
        flRightMenuR = findView(R.id.fl_right_menu_r);

        View view = null;
        // A given view wins over the layout id. If there is neither, nothing is added.
        if (titleView != null) {
            view = titleView;
        } else if (getLayoutId() != 0) {
            view = View.inflate(getActivity(), getLayoutId(), null);
        }
        // Content is added only once the fragment has a view. Before that, the call binds the
        // widgets but adds nothing and never calls setTitleName.
        if (view != null && getView() != null) {
            LinearLayout linearLayout = getView().findViewById(R.id.ll_root);
            if (linearLayout != null) {
                // If ll_root has no layout params, the view is added with the layout's default
                // params instead of copying ll_root's size.
                if (linearLayout.getLayoutParams() != null){
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(linearLayout.getLayoutParams().width, linearLayout.getLayoutParams().height);
                    linearLayout.addView(view, params);
                }else {
                    linearLayout.addView(view);
                }
                // Runs only when ll_root exists, so a layout without it never has its title set.
                setTitleName(tvTitle);
            }
        }
    }

    /**
     * 设置标题
     *
     * @param tvTitle
     */
    protected abstract void setTitleName(TextView tvTitle);
}
