/*
 * Shows a month calendar with marked days and a row of entries to other screens. initCalendarView
 * fills the month label from the calendar and marks the days held in days. Tapping a marked day
 * opens a popup through showWarnView; the match is made by formatting the tapped date with sdf and
 * looking it up with isContain. The month arrows move the calendar and rewrite the label, and the
 * other buttons start activities or show a toast.
 */
package com.torrivia.alliance.activity.secretary;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.knowledge.KnowledgeActivity;
import com.torrivia.alliance.activity.missions.MissionsActivity;
import com.torrivia.alliance.activity.notice.NoticeActivity;
import com.torrivia.alliance.activity.remind.RemindActivity;
import com.torrivia.alliance.utils.ToastUtil;
import com.torrivia.alliance.view.CalendarView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 校园秘书
 */
@InjectLayer(parent = R.id.fl_contain, value = R.layout.act_school_secretary)
public class SchoolSecretaryActivity extends BaseActivity {

	@InjectView
	CalendarView cv_calendar;
	@InjectView
	TextView tv_cur_month;
	PopupWindow popupWindow;

	/**
	 * The pattern gives month and day without leading zeros, so every string in days must be
	 * unpadded too, or the equals check in isContain never matches it.
	 */
	public static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d",
			Locale.CHINA);
	private String[] days;

	@InjectInit
	private void init() {
		showTopTitle("校园秘书");
		initCalendarView();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_last_month:
			// The calendar returns a dash-separated date string, and only its first two parts,
			// year and month, go into the label; a string with fewer than two parts would make the
			// index throw.
			String str[] = cv_calendar.clickLeftMonth().split("-");
			tv_cur_month.setText(str[0] + "-" + str[1]);
			break;
		case R.id.iv_next_month:
			String str2[] = cv_calendar.clickRightMonth().split("-");
			tv_cur_month.setText(str2[0] + "-" + str2[1]);
			break;
		case R.id.tv_bulletin:
			startActivity(new Intent(this, NoticeActivity.class));
			break;
		case R.id.tv_task:
			startActivity(new Intent(this, MissionsActivity.class));
			break;
		case R.id.tv_warn:
			startActivity(new Intent(this, RemindActivity.class));
			break;
		case R.id.tv_repository:
			startActivity(new Intent(this, KnowledgeActivity.class));
			break;
		case R.id.tv_vacation:
			ToastUtil.showToast("请假");
			break;
		default:
			break;
		}
	}

	private void initCalendarView() {
		String arr[] = cv_calendar.getYearAndmonth().split("-");
		tv_cur_month.setText(arr[0] + "-" + arr[1]);

		// Today's date is formatted with the same sdf, so tapping today's cell always opens the
		// popup.
		days = new String[] { "2016-2-15",
				sdf.format(new Date(System.currentTimeMillis())) };
		cv_calendar.setSelectDays(days);

		cv_calendar.setOnItemClickListener(new CalendarView.OnItemClickListener() {

			@Override
			public void OnItemClick(Date selectedStartDate, Date selectedEndDate, Date downDate) {
				String str = sdf.format(downDate);
				if (isContain(days, str)) {
					showWarnView();
				}
			}
		});
	}

	/**
	 * 弹出提醒信息界面
	 */
	private void showWarnView() {
		LayoutInflater inflater = LayoutInflater.from(this);
		// With no parent given, the root's own layout params are dropped, so the window's
		// WRAP_CONTENT sizes below decide the size.
		View contentView = inflater.inflate(R.layout.v_school_secretary, null);

		// Each tap builds a new window and stores it in popupWindow, replacing any earlier
		// reference.
		popupWindow = new PopupWindow(contentView,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setContentView(contentView);
		// A fully transparent background, so only the inflated layout is drawn.
		ColorDrawable dw = new ColorDrawable(0x00000000);
		popupWindow.setBackgroundDrawable(dw);
		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		// The popup is placed in the calendar's window, centred horizontally at the top and
		// shifted down 80 pixels.
		popupWindow.showAtLocation(cv_calendar, Gravity.TOP, 0, 80);
	}

	/**
	 * 指定日期是否在数组中
	 */
	private boolean isContain(String[] days, String str) {
		boolean is = false;
		// Scans the whole array with equals; an empty array returns false and a null entry would
		// throw.
		for (int i = 0; i < days.length; i++) {
			if (days[i].equals(str)) {
				is = true;
			}
		}
		return is;
	}
}
