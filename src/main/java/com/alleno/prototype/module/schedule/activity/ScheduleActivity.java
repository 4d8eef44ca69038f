/*
 * Schedule screen that shows an animated wave header, a fixed avatar and a seven-day list starting
 * today. Each day gets a weekday label and an MM-dd date, and its morning and afternoon slots are
 * filled at random with either a clinic entry or an empty string. The wave animator is started in
 * initView and cancelled in onDestroy.
 */
package com.alleno.prototype.module.schedule.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alleno.prototype.R;
import com.alleno.prototype.common.base.BaseTitleActivity;
import com.alleno.prototype.module.schedule.adapter.ScheduleAdapter;
import com.alleno.prototype.module.schedule.model.Schedule;
import com.alleno.prototype.recyclerview.RecyclerViewDivider;
import com.alleno.txutils.widget.WaveView;

import app.image.ImageLoader2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class ScheduleActivity extends BaseTitleActivity {

	RecyclerView recyclerView;
	ImageView    avatarView;
	WaveView     waveView;
	/**
	 * Kept as a field so onDestroy can cancel it; it repeats forever otherwise.
	 */
	private ObjectAnimator waveShiftAnim;

	@Override
	public int getViewByXml() {
		return R.layout.activity_schedule;
	}

	@Override
	public void initData() {

	}

	@Override
	public void initView() {
		recyclerView = findViewById(R.id.rv_schedule);
		avatarView = findViewById(R.id.iv_schedule_avatar);
		waveView = findViewById(R.id.wv_schedule);

		startWaveAnimation();

		ImageLoader2.loadImage(this, avatarView, R.mipmap.ic_female);


		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.addItemDecoration(new RecyclerViewDivider(this));
		ScheduleAdapter adapter = new ScheduleAdapter(R.layout.item_list_schedule, buildSchedules());
		recyclerView.setAdapter(adapter);
	}


	private List<Schedule> buildSchedules() {
		List<Schedule> targetList = new ArrayList<>();

		List<String> dates = buildWeekDates();
		for (int i = 0; i < 7; i++) {
			String date = dates.get(i);
			// Math.random()*10 truncated gives 0 to 9, and even values (five of ten) yield "门诊",
			// so each slot is filled about half the time; for example, 0.37 gives 3, which is odd,
			// so the slot is "".
			String am = ((int) (Math.random() * 10) % 2 == 0) ? "门诊" : "";
			String pm = ((int) (Math.random() * 10) % 2 == 0) ? "门诊" : "";

			targetList.add(new Schedule(date, am, pm));
		}
		return targetList;
	}

	private List<String> buildWeekDates() {
		List<String>     list   = new ArrayList<>();
		SimpleDateFormat format = new SimpleDateFormat("MM-dd", Locale.getDefault());


		for (int i = 0; i < 7; i++) {
			// A fresh Calendar for each day keeps offsets from stacking; day i is today plus i
			// days.
			Calendar calendar = Calendar.getInstance();
			// Calendar is lenient by default, so a day-of-year past the end of the year rolls over
			// into the next year.
			calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) + i);
			// Produces entries such as "周三" plus a newline and "MM-dd", or "今天" for the first
			// entry.
			list.add(getWeekdayLabel(calendar.get(Calendar.DAY_OF_WEEK))
					+ "\n" + format.format(calendar.getTime()));
		}
		return list;
	}

	private String getWeekdayLabel(int i) {
		String weekday = "";
		switch (i) {
			case Calendar.SUNDAY:
				weekday = "日";
				break;
			case Calendar.MONDAY:
				weekday = "一";
				break;
			case Calendar.TUESDAY:
				weekday = "二";
				break;
			case Calendar.WEDNESDAY:
				weekday = "三";
				break;
			case Calendar.THURSDAY:
				weekday = "四";
				break;
			case Calendar.FRIDAY:
				weekday = "五";
				break;
			case Calendar.SATURDAY:
				weekday = "六";
				break;
			// An unexpected value leaves weekday empty, so the label becomes "周" alone.
			default:
				break;
		}
		weekday = "周" + weekday;
		// Compares only weekdays, not dates; across seven consecutive days each weekday appears
		// once, so only today's entry becomes "今天".
		if (i == Calendar.getInstance().get(Calendar.DAY_OF_WEEK)) weekday = "今天";
		return weekday;
	}

	@Override
	protected void setTitleName(final TextView tvTitle) {
		tvTitle.setText("排班情况");
	}

	@Override
	protected void onDestroy() {
		// Stops the infinite animator so it does not keep running against the wave view after the
		// activity is gone.
		if (waveShiftAnim != null) waveShiftAnim.cancel();
		super.onDestroy();
	}

	private void startWaveAnimation() {
		// ObjectAnimator drives the property through WaveView's waveShiftRatio setter, moving from
		// 1 to 0 in a linear 3-second loop.
		waveShiftAnim = ObjectAnimator.ofFloat(waveView, "waveShiftRatio", 1f, 0f);
		waveShiftAnim.setRepeatCount(ValueAnimator.INFINITE);
		waveShiftAnim.setDuration(3000);
		waveShiftAnim.setInterpolator(new LinearInterpolator());
		waveShiftAnim.start();
	}
}
