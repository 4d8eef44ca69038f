/*
 * Edits an antibiotic authorization with a start date row and an end date row, both preset to
 * today, plus a degree row chosen from a three-item bottom list. pickDate opens the shared time
 * picker with bounds that depend on which date row was tapped. After a pick it keeps the end date
 * no earlier than the start date. The Calendar fields and the picker are reused across taps, so
 * each call overwrites the bounds the previous one left.
 */
package com.alleno.prototype.module.antibiotic_manage.activity;

import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import app.helper.DateUtils;
import app.helper.KeyboardHelper;
import app.helper.ViewStyler;
import app.popup.BottomListDialog;

import com.alleno.prototype.common.base.BaseTitleActivity;
import com.alleno.prototype.databinding.ActivityAntibioticDetailBinding;
import com.alleno.prototype.utils.TimePickerUtils;

import androidx.viewbinding.ViewBinding;

import java.util.Calendar;
import java.util.Date;

/**
 * <pre>
 *     抗生素授权
 * </pre>
 */
public class AntibioticDetailActivity extends BaseTitleActivity {
    /**
     * These are the picker's lower bound, upper bound and preselected value; pickDate replaces or
     * mutates them on every call instead of creating fresh ones.
     */
    private Calendar minCalendar = Calendar.getInstance();
    private Calendar maxCalendar = Calendar.getInstance();
    private Calendar selectedCalendar = Calendar.getInstance();

    private TimePickerUtils timePicker;
    private String currentDate;

    private ActivityAntibioticDetailBinding binding;

    @Override
    protected ViewBinding getViewByBinding() {
        binding = ActivityAntibioticDetailBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    protected void initClick() {
        super.initClick();

        // The second pickDate argument is the row's current text, which becomes the picker title.
        binding.llStartTime.setOnClickListener(view -> pickDate(binding.tvStartTime, binding.tvStartTime.getText().toString()));
        binding.llEndTime.setOnClickListener(v -> pickDate(binding.tvEndTime, binding.tvEndTime.getText().toString()));

        binding.llAntibioticDetailDegree.setOnClickListener(v -> {
            BottomListDialog bottomListDialog = new BottomListDialog(this);
            bottomListDialog.setTitleText("授权等级");
            bottomListDialog.setItemsArray(new String[]{"一级", "二级", "三级"});
            bottomListDialog.setItemClick((view, text) -> binding.tvAntibioticDetailDegree.setText(text));
            bottomListDialog.show();
        });
    }

    private void pickDate(TextView targetView, String title) {
        KeyboardHelper.hideKeyboard(this);

        // Both dates are parsed again from the text views on each call, so the bounds follow the
        // latest picks. endDate is captured here and later checked inside the listener.
        final Date startDate = DateUtils.parseDate(binding.tvStartTime.getText().toString());
        final Date endDate = DateUtils.parseDate(binding.tvEndTime.getText().toString());

        // For the start row, the lower bound is a fresh Calendar set to now, so no past start can
        // be picked. For the end row, the lower bound is the current start date. Both rows share
        // the same fixed upper bound.
        if (targetView.getId() == binding.tvStartTime.getId()) {
            selectedCalendar.setTime(startDate);

            minCalendar = Calendar.getInstance();
            maxCalendar.set(2050, Calendar.DECEMBER, 31);
        } else if (targetView.getId() == binding.tvEndTime.getId()) {
            selectedCalendar.setTime(endDate);

            // This mutates whatever Calendar minCalendar currently holds, which may be the fresh
            // instance created by an earlier start pick.
            minCalendar.setTime(startDate);
            maxCalendar.set(2050, Calendar.DECEMBER, 31);
        }

        timePicker.showTitledPicker(title, minCalendar, maxCalendar, selectedCalendar, new com.bigkoo.pickerview.TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // 确保开始时间在结束时间之前
                if (targetView.getId() == binding.tvStartTime.getId()) {
                    // endDate is the value read when the picker opened. If the end is on the 5th
                    // and the new start is on the 8th, the end text is moved to the 8th as well.
                    // End picks need no such check, because their lower bound is already the start
                    // date.
                    if (date.getTime() > endDate.getTime()) {
                        binding.tvEndTime.setText(DateUtils.formatDate(date));
                    }
                }

                targetView.setText(DateUtils.formatDate(date));
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // timePicker must exist before any date row can be tapped, and both texts must hold
        // parseable dates, because pickDate parses them on its first call.
        timePicker = new TimePickerUtils(this);
        currentDate = DateUtils.formatNow("yyyy-MM-dd");
        binding.tvStartTime.setText(currentDate);
        binding.tvEndTime.setText(currentDate);

        binding.tlAntibioticDetail.setText(Html.fromHtml("<font color='#00b369'>确认授权</font>"));

        new ViewStyler().applyShadow(this, binding.llAntibioticDetailBottom, 5, 16, Color.parseColor("#c6c6c6"));
    }

    @Override
    protected void setTitleName(TextView tvTitle) {
        tvTitle.setText("抗生素授权");
    }
}
