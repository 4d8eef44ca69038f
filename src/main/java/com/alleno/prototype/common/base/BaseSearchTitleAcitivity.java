/*
 * Base search screen that uses its own search bar instead of the shared title bar. It binds the
 * back icon, the search icon and a cleanable edit text, and sends the edit text's editor actions
 * to onEditorAction, which each subclass implements. Tapping back cancels any request held in
 * backCallback, hides the keyboard and finishes.
 */
package com.alleno.prototype.common.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.helper.KeyboardHelper;
import retrofit2.Call;

import com.alleno.prototype.R;
import com.alleno.txutils.widget.CleanableEditText;

public abstract class BaseSearchTitleAcitivity extends BaseActivity implements TextView.OnEditorActionListener {
    protected CleanableEditText etSearch;
    protected ImageView ivSearch, ivLeft;

    @Override
    public boolean hasTitleBar() {
        return false;
    }


    @Override
    public int getTransBarId() {
        return 0;
    }

    @Override
    public void initView() {
        ivLeft = findViewById(R.id.iv_left);
        ivSearch = findViewById(R.id.iv_search);
        etSearch = findViewById(R.id.tv_search_in_hospital_no);
        etSearch.setOnEditorActionListener(this);

        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancels the request before finishing so it is not left running after the screen
                // closes.
                if (backCallback != null) {
                    backCallback.cancel();
                }
                KeyboardHelper.hideKeyboard(BaseSearchTitleAcitivity.this);
                finish();
            }
        });
    }

    @Override
    public void initData() {

    }

    /**
     * Subclasses set this to the request in flight. When it is null, the back handler skips the
     * cancel.
     */
    protected Call backCallback;

}
