// Stand-in for the NIM UI kit (a source module no registry serves): base activity with a tool bar and a fragment slot.
package com.netease.nim.uikit.common.activity;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.netease.nim.uikit.common.fragment.TFragment;

public abstract class UI extends AppCompatActivity {
    private Toolbar toolbar;

    /** Puts the options on the layout's Toolbar with id toolBarId; nothing happens without one. */
    public void setToolBar(int toolBarId, ToolBarOptions options) {
        View view = findViewById(toolBarId);
        toolbar = view instanceof Toolbar ? (Toolbar) view : null;
        if (toolbar == null) {
            return;
        }
        if (options.titleId != 0) {
            toolbar.setTitle(options.titleId);
        }
        if (options.titleString != null) {
            toolbar.setTitle(options.titleString);
        }
        if (options.logoId != 0) {
            toolbar.setLogo(options.logoId);
        }
        if (options.isNeedNavigate) {
            toolbar.setNavigationOnClickListener(v -> onBackPressed());
        }
    }

    public Toolbar getToolBar() {
        return toolbar;
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int resId) {
        return (T) findViewById(resId);
    }

    /** Shows fragment in its TFragment container, or over the whole content for another fragment. */
    public Fragment switchContent(Fragment fragment) {
        int container = fragment instanceof TFragment ? ((TFragment) fragment).getContainerId() : android.R.id.content;
        getSupportFragmentManager().beginTransaction().replace(container, fragment).commitAllowingStateLoss();
        return fragment;
    }
}
