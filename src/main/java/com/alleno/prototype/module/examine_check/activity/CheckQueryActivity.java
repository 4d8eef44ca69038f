/*
 * A query form that takes an admission number plus either one date or a start-and-end range, for
 * both lab ("检验查询") and check ("检查查询") searches. Which one it is depends on the "key1" title. The
 * "切换" title button flips switched. Going into range mode shows the end-date row and moves the
 * search button down by the start row's height. Going back hides the end row, moves the button up,
 * and restores the single-date defaults through the animation listener. Search needs a non-empty
 * number and opens the matching result list with a Patient and the start and end times. Each date
 * picker is bounded by the other date.
 */
package com.alleno.prototype.module.examine_check.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.alleno.prototype.common.base.BaseTitleActivity;
import com.alleno.prototype.databinding.ActivityExamineQueryBinding;
import com.alleno.prototype.module.patient.model.Patient;
import com.alleno.prototype.utils.TimePickerUtils;
import com.alleno.txutils.util.ToastUtils2;

import androidx.viewbinding.ViewBinding;
import app.helper.DateUtils;
import app.helper.KeyboardHelper;

import java.util.Calendar;
import java.util.Date;

public class CheckQueryActivity extends BaseTitleActivity {
    /**
     * false means single-date mode, with only the start row visible. true means range mode, with
     * the end-date row shown.
     */
    private boolean switched;
    /**
     * Today's date, formatted once in initView and reused by every reset.
     */
    private String currentDate;
    private TimePickerUtils pickerUtils;
    /**
     * These three calendars are reused and changed in place by showDatePicker and by both resets,
     * then handed to the picker as its limits and starting value.
     */
    private Calendar minCalendar = Calendar.getInstance();
    private Calendar maxCalendar = Calendar.getInstance();
    private Calendar selectedCalendar = Calendar.getInstance();
    private ActivityExamineQueryBinding binding;

    @Override
    protected ViewBinding getViewByBinding() {
        binding = ActivityExamineQueryBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    public void initData() {

    }

    @Override
    protected void setTitleName(TextView tvTitle) {
        // The same "key1" text later picks the target list in the search handler, so it must be
        // one of the two titles handled there.
        tvTitle.setText(getIntent().getStringExtra("key1"));
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("切换");
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (switched) {
                    switched = false;
                    // The animation only changes how the start row is drawn; its visibility is
                    // left alone, so it springs back to full size after the 300 ms animation.
                    scaleView(binding.llStartTime, 1, 0);
                    // The end row slides up by its own height and becomes INVISIBLE. The listener
                    // on this animation then restores the single-date labels and dates.
                    translateView(binding.llEndTime, 0, -1, View.INVISIBLE);
                    // The button moves up by the start row's height from wherever it is now, which
                    // undoes the matching downward move.
                    startUpTranslateAnim(binding.btnSearch);
                } else {
                    switched = true;
                    // Called before the animations start, so the rows already show the default
                    // range while they animate in.
                    resetDateRange();
                    scaleView(binding.llStartTime, 0, 1);
                    translateView(binding.llEndTime, -1, 0, View.VISIBLE);
                    startDownTranslateAnim(binding.btnSearch);
                }
            }
        });
    }

    @Override
    public void initView() {
        pickerUtils = new TimePickerUtils(this);
        // "key2" optionally fills in the admission number ahead of time.
        binding.etNum.setText(getIntent().getStringExtra("key2"));
        currentDate = DateUtils.formatNow("yyyy-MM-dd");
        // Opens in single-date mode, with the start row set to today.
        resetStartDate();

        // Hidden at first to match switched being false.
        binding.llEndTime.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initClick() {
        super.initClick();
        // The picker title is the row's current label, which is either the single-date label or
        // the range label.
        binding.llStartTime.setOnClickListener(v -> showDatePicker(binding.tvStartTime, binding.tvStartData.getText().toString()));
        binding.llEndTime.setOnClickListener(v -> showDatePicker(binding.tvEndTime, binding.tvEndData.getText().toString()));
        binding.btnSearch.setOnClickListener(v -> {
            if (validateInput()) {
                String title = getIntent().getStringExtra("key1");
                // A title that matches neither case starts nothing.
                switch (title) {
                    case "检验查询":
                        startAnimActivity(buildResultIntent(ExamineListActivity.class));
                        break;
                    case "检查查询":
                        startAnimActivity(buildResultIntent(CheckListActivity.class));
                        break;
                }
            }
        });
    }
    /**
     * 验证输入的数据
     */
    private boolean validateInput() {
        KeyboardHelper.hideKeyboard(this);
        // Only an empty field is rejected; text made of spaces passes.
        if (TextUtils.isEmpty(binding.etNum.getText().toString())) {
            ToastUtils2.showShort("住院号不能为空");
            return false;
        }
        return true;
    }

    /**
     * clazz is the result-list activity to open; it reads the Patient under "key1" and the times
     * under "start_time" and "end_time".
     */
    private Intent buildResultIntent(Class clazz) {
        Intent i = new Intent(this, clazz);
        String startTime = binding.tvStartTime.getText().toString();
        String endTime = binding.tvEndTime.getText().toString();
        // In single-date mode the end is the start itself, so both extras carry the same day and
        // the end row's text is ignored.
        String end = !switched ? startTime : endTime;
        // The result lists read the patient from "key1"; the typed admission number is its key.
        Patient patient = new Patient();
        patient.setIn_hospital_sn(binding.etNum.getText().toString());
        i.putExtra("key1", patient)
                .putExtra("start_time", startTime)
                .putExtra("end_time", end)
                .putExtra("key2", false);
        return i;
    }

    /**
     * 重置开始选择时间
     */
    private void resetStartDate() {
        binding.tvStartData.setText("日期");
        binding.tvStartTime.setText(currentDate);
        // Calendar months count from zero, so month 1 here is the second month of that year.
        // minCalendar is changed in place.
        minCalendar.set(1900, 1, 1);
        // Replaced with a new instance set to now, rather than changed in place.
        maxCalendar = Calendar.getInstance();
    }

    /**
     * 重置时间选择范围
     */
    private void resetDateRange() {
        binding.tvStartData.setText("起始日期");
        binding.tvEndData.setText("截止日期");
        // Range mode starts at this fixed earliest date and ends today.
        binding.tvStartTime.setText("2013-01-01");
        binding.tvEndTime.setText(currentDate);
        minCalendar.set(1900, 1, 1);
        maxCalendar = Calendar.getInstance();
    }

    /**
     * 显示时间选择器
     */
    private void showDatePicker(TextView view, String title) {
        KeyboardHelper.hideKeyboard(this);

        // Both rows are parsed on every call, whichever row was tapped, because each picker's
        // limits depend on the other date.
        Date startDate = DateUtils.parseDate(binding.tvStartTime.getText().toString());
        Date endDate = DateUtils.parseDate(binding.tvEndTime.getText().toString());

        // With these limits a chosen start can never pass the current end, and a chosen end can
        // never come before the current start.
        if (view.getId() == binding.tvStartTime.getId()) {
            //如果选择的是开始时间，则最小值为1900,最大值为结束时间。
            selectedCalendar.setTime(startDate);
            minCalendar.set(1900, 1, 1);
            maxCalendar.setTime(endDate);
        } else if (view.getId() == binding.tvEndTime.getId()) {
            //如果选择的是结束时间，则最小值为开始时间,最大值为当前时间。
            selectedCalendar.setTime(endDate);
            minCalendar.setTime(startDate);
            maxCalendar = Calendar.getInstance();
        }

        pickerUtils.showTitledPicker(title, minCalendar, maxCalendar, selectedCalendar, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Writes the choice back into the tapped text view, so the next picker opening
                // reads its new limits from it.
                view.setText(DateUtils.formatDate(date));
            }
        });
    }

    /**
     * 开始时间或者结束时间缩放动画
     */
    private void scaleView(View view, float fromYScale, float toYScale) {
        // Scales only the height; the width stays at 1 in both directions.
        Animation as = new ScaleAnimation(
                1, 1, fromYScale, toYScale);
        as.setDuration(300);//设置动画时间
        view.startAnimation(as);
    }

    /**
     * 开始时间或者结束时间移动动画
     */
    private void translateView(View view, float fromYDelta, float toYDelta, int visible) {
        Animation tang1 = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, fromYDelta,
                TranslateAnimation.RELATIVE_TO_SELF, toYDelta);
        tang1.setDuration(300);//设置动画时间
        view.startAnimation(tang1);
        // The visibility is set as soon as the animation starts, not when it ends.
        view.setVisibility(visible);
        // Only acts when hiding. When the slide starts, the end row is put back to its single-date
        // label and today. When it ends, the start row is reset the same way.
        tang1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (visible == View.INVISIBLE) {
                    binding.tvEndData.setText("日期");
                    binding.tvEndTime.setText(currentDate);
                }
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                if (visible == View.INVISIBLE) {
                    resetStartDate();
                }
            }
            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 开始查询或者结束查询底部移动一块高度距离
     */
    private void startDownTranslateAnim(View view) {
        float currentTranslateY = view.getTranslationY();
        // Moves by the start row's height as currently laid out, added to the present translation.
        // Repeated toggles therefore cancel each other out as long as that height stays the same.
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "translationY", currentTranslateY, currentTranslateY + binding.llStartTime.getHeight());
        anim.setDuration(300);
        anim.start();
    }

    /**
     * 开始查询或者结束查询底部向上移动一块高度距离
     */
    private void startUpTranslateAnim(View view) {
        float currentTranslateY = view.getTranslationY();
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "translationY", currentTranslateY, currentTranslateY - binding.llStartTime.getHeight());
        anim.setDuration(300);
        anim.start();
    }
}
