/*
 * Binds the three child views of the activity_find_chat_history_calendar layout, a CalendarView
 * and two TextViews, to fields under a LinearLayout root. The inflate overloads inflate the layout
 * and hand the root to bind, which looks the views up in order and either returns a complete
 * instance or throws.
 */
package com.alleno.prototype.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alleno.prototype.R;
import com.haibin.calendarview.CalendarView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityFindChatHistoryCalendarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final TextView tvCurrentPageDate;

  @NonNull
  public final TextView tvNowDay;

  /**
   * Reached only from bind, after all three views were found to be non-null.
   */
  private ActivityFindChatHistoryCalendarBinding(@NonNull LinearLayout rootView,
      @NonNull CalendarView calendarView, @NonNull TextView tvCurrentPageDate,
      @NonNull TextView tvNowDay) {
    this.rootView = rootView;
    this.calendarView = calendarView;
    this.tvCurrentPageDate = tvCurrentPageDate;
    this.tvNowDay = tvNowDay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFindChatHistoryCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFindChatHistoryCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false, so bind gets the inflated root; when attachToParent is true
    // the root is added to parent, which then must not be null.
    View root = inflater.inflate(R.layout.activity_find_chat_history_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFindChatHistoryCalendarBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so the exception after this block names the view that was
    // missing; the first missing one stops the search.
    missingId: {
      id = R.id.calendarView;
      CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.tv_current_page_date;
      TextView tvCurrentPageDate = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentPageDate == null) {
        break missingId;
      }

      id = R.id.tv_now_day;
      TextView tvNowDay = ViewBindings.findChildViewById(rootView, id);
      if (tvNowDay == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new ActivityFindChatHistoryCalendarBinding((LinearLayout) rootView, calendarView,
          tvCurrentPageDate, tvNowDay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
