/*
 * Takes a 10-character admission number from a search field and, depending on the "is_share" flag
 * given to start, opens either the department patient list in share mode or the search results
 * screen. A search runs from the search icon or from the keyboard's search action, and the
 * keyboard is raised 300 ms after the screen is created.
 */
package com.alleno.prototype.module.patient.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import com.alleno.prototype.R;
import com.alleno.prototype.common.base.BaseActivity;
import com.alleno.txutils.util.ToastUtils2;
import com.alleno.txutils.widget.CleanableEditText;

import app.helper.KeyboardHelper;

import retrofit2.Call;

import java.util.Timer;
import java.util.TimerTask;

public class SearchPatientAcitivity extends BaseActivity implements TextView.OnEditorActionListener {
    ImageView searchIcon;
    ImageView backIcon;
    CleanableEditText searchEditText;
    /**
     * Cancelled when the back icon is pressed, if it has been set.
     */
    protected Call cancelHandler;
    /**
     * Read from "is_share" in initView; it decides where doSearch sends the number.
     */
    private boolean isShare;


    public static void start(Context mContext, boolean isShare) {
        Intent intent = new Intent(mContext, SearchPatientAcitivity.class);
        intent.putExtra("is_share", isShare);
        mContext.startActivity(intent);
    }

    @Override
    public int getTransBarId() {
        return 0;
    }

    @Override
    public int getViewByXml() {
        return R.layout.activity_search_patient;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initClick() {
        super.initClick();
        // Back cancels any pending call, hides the keyboard and closes the screen.
        findViewById(R.id.iv_left).setOnClickListener(view -> {
            if (cancelHandler != null){

                cancelHandler.cancel();
            }
            KeyboardHelper.hideKeyboard(this);
            finish();
        });
        findViewById(R.id.iv_search).setOnClickListener(view -> {
            doSearch();
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        searchIcon = findViewById(R.id.iv_search);
        backIcon = findViewById(R.id.iv_left);
        searchEditText = findViewById(R.id.tv_search_in_hospital_no);
        isShare = getIntent().getBooleanExtra("is_share", false);
        searchEditText.setOnEditorActionListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Timer timer = new Timer();
        // Runs once, 300 ms after creation, on the Timer's own thread, to show the keyboard for
        // the search field.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                KeyboardHelper.showKeyboard(SearchPatientAcitivity.this,searchEditText);
            }
        },300);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        if (i == EditorInfo.IME_ACTION_SEARCH) {
            doSearch();
        }
        // Returns false, so the editor action is not reported as consumed.
        return false;
    }

    private void doSearch() {
        // Only exactly 10 characters pass; for example, a 9-character entry only shows the toast.
        if (searchEditText.getText().toString().length() != 10){
            ToastUtils2.showShort("请输入10位住院号");
        }else{
            if (isShare){
                // In share mode the number goes to DeptPatientListAcitvity with true. Otherwise it
                // goes to SearchResultAcitivity under "key1", which also keeps only the last 10
                // characters.
                DeptPatientListAcitvity.start(this, true, searchEditText.getText().toString());
            }else{
                Intent intent = new Intent(this, SearchResultAcitivity.class);
                startAnimActivity(intent.putExtra("key1", searchEditText.getText().toString()));
            }
        }
    }
}
