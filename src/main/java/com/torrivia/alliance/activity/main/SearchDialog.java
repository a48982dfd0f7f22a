/*
 * Builds and shows a full-screen popup of search filters over MainActivity from one shared
 * instance: a scope radio group, start and end date pickers, a keyword box and a grid of tag
 * checkboxes. Tags pushed in through setLabelData accumulate in allData. labelData is the list the
 * grid adapter actually shows, cut to the first six unless the toggle is checked. Confirming
 * gathers the filters into Intent extras and starts SearchResultActivity. The view fields are set
 * by showSearchView and cleared when the popup's view detaches, so resetView and uploadData rely
 * on the popup being open.
 */
package com.torrivia.alliance.activity.main;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.search.SearchResultActivity;
import com.torrivia.alliance.app.App;
import com.torrivia.alliance.utils.Tools;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public class SearchDialog {
	/**
	 * The shared instance's fields outlive each popup, so allData and the pickers' starting date
	 * carry over from one showing to the next.
	 */
	private static SearchDialog instance;
	/**
	 * Starting date for both date pickers, taken from the current calendar on the first showing.
	 * The month is zero-based, as Calendar returns it.
	 */
	private int year, month, day;
	MainActivity mContext;
	RadioGroup rg_join;
	TextView tv_start_date, tv_end_date;
	EditText et_search;
	CheckBox cb_label_toggle;
	SearchLabelAdapter labelAdapter;
	/**
	 * allData holds every tag received so far. labelData is the same list object handed to
	 * SearchLabelAdapter, so refilling it and calling notifyDataSetChanged updates the grid.
	 */
	List<SearchLabelBean> allData = new ArrayList<SearchLabelBean>();
	List<SearchLabelBean> labelData = new ArrayList<SearchLabelBean>();
	private PopupWindow popupWindow;

	private SearchDialog() {
	}

	/**
	 * Creates the instance on the first call and returns that same instance afterwards.
	 */
	public static SearchDialog getInstance() {
		if (instance == null) {
			instance = new SearchDialog();
		}
		return instance;
	}

	/**
	 * Appends rather than replaces, so each call grows allData. While the popup is visible, the
	 * grid is refreshed using the same six-item rule as the toggle; otherwise the new tags appear
	 * at the next showSearchView. Example: with 10 tags and the toggle unchecked, labelData gets
	 * items 0 to 5.
	 */
	public void setLabelData(List<SearchLabelBean> data) {
		allData.addAll(data);
		if (isShow() && labelAdapter != null) {
			if (cb_label_toggle.isChecked() || allData.size() <= 6) {
				labelData.clear();
				labelData.addAll(allData);
			} else {
				labelData.clear();
				labelData.addAll(allData.subList(0, 6));
			}
			labelAdapter.notifyDataSetChanged();
		}
	}

	public void showSearchView(MainActivity context, View parentView) {
		mContext = context;
		// year is 0 only before the first showing, so from then on the pickers open on the date of
		// that first showing. A chosen date does not update these fields, because onDateSet's year
		// parameter shadows the field.
		if (year == 0) {
			Calendar ca = Calendar.getInstance();
			year = ca.get(Calendar.YEAR);
			month = ca.get(Calendar.MONTH);
			day = ca.get(Calendar.DAY_OF_MONTH);
		}

		View view = LayoutInflater.from(mContext).inflate(
				R.layout.v_main_search, null);
		rg_join = (RadioGroup) view.findViewById(R.id.rg_join);
		tv_start_date = (TextView) view.findViewById(R.id.tv_start_date);
		tv_end_date = (TextView) view.findViewById(R.id.tv_end_date);
		TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
		et_search = (EditText) view.findViewById(R.id.et_search);
		cb_label_toggle = (CheckBox) view.findViewById(R.id.cb_label_toggle);
		GridView gv_label = (GridView) view.findViewById(R.id.gv_label);
		Button btn_reset = (Button) view.findViewById(R.id.btn_reset);
		Button btn_sure = (Button) view.findViewById(R.id.btn_sure);

		// Without a user, or with an empty college id, the first option is disabled and greyed.
		// uploadData sends the user's college id only when that option is checked, so this keeps
		// it from being chosen without one.
		if (App.app.getUser_2() == null
				|| Tools.isNull(App.app.getUser_2().getCollegeId())) {
			((RadioButton) rg_join.getChildAt(0)).setEnabled(false);
			((RadioButton) rg_join.getChildAt(0))
					.setBackgroundColor(0xffdedede);
		}

		tv_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		tv_start_date.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new DatePickerDialog(mContext,
						new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker view, int year,
									int monthOfYear, int dayOfMonth) {
								// Builds year-month-day with zero padding and converts the
								// zero-based month. For example, month index 2 and day 7 give
								// "-03-07" after the year.
								String date = year
										+ "-"
										+ (monthOfYear + 1 < 10 ? "0"
												+ (monthOfYear + 1)
												: monthOfYear + 1)
										+ "-"
										+ (dayOfMonth < 10 ? "0" + dayOfMonth
												: dayOfMonth);
								tv_start_date.setText(date);
								tv_start_date
										.setBackgroundResource(R.color.search_check_bg_color);
							}
						}, year, month, day).show();
			}
		});

		tv_end_date.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new DatePickerDialog(mContext,
						new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker view, int year,
									int monthOfYear, int dayOfMonth) {
								String date = year
										+ "-"
										+ (monthOfYear + 1 < 10 ? "0"
												+ (monthOfYear + 1)
												: monthOfYear + 1)
										+ "-"
										+ (dayOfMonth < 10 ? "0" + dayOfMonth
												: dayOfMonth);
								tv_end_date.setText(date);
								tv_end_date
										.setBackgroundResource(R.color.search_check_bg_color);
							}
						}, year, month, day).show();
			}
		});

		// Checking the toggle shows every tag, and unchecking it goes back to the first six.
		// Checked tags stay selected either way, because the adapter tracks them by key id rather
		// than by position.
		cb_label_toggle
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked || allData.size() <= 6) {
							labelData.clear();
							labelData.addAll(allData);
						} else {
							labelData.clear();
							labelData.addAll(allData.subList(0, 6));
						}
						labelAdapter.notifyDataSetChanged();
					}
				});
		
		btn_reset.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				resetView();
			}
		});
		
		btn_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				uploadData();
			}
		});

		// The grid always opens collapsed to at most six tags, which matches an unchecked toggle.
		if (allData.size() <= 6) {
			labelData.clear();
			labelData.addAll(allData);
		} else {
			labelData.clear();
			labelData.addAll(allData.subList(0, 6));
		}
		// A new adapter is created for each showing, so tag selections from an earlier popup are
		// not kept.
		labelAdapter = new SearchLabelAdapter(mContext, labelData);
		gv_label.setAdapter(labelAdapter);

		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		popupWindow.setContentView(view);
		// A transparent background drawable leaves the layout's own look visible. With
		// setFocusable(true), the popup takes key events and the soft keyboard can open for
		// et_search.
		ColorDrawable dw = new ColorDrawable(0x00000000);
		popupWindow.setBackgroundDrawable(dw);
		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		popupWindow.setAnimationStyle(R.style.share_animation);
		// When this popup's view leaves the window, the listener removes itself and drops the view
		// and activity references. The content-view check skips the release if popupWindow already
		// belongs to a newer showing.
		view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(View v) {
			}

			@Override
			public void onViewDetachedFromWindow(View v) {
				v.removeOnAttachStateChangeListener(this);
				if (popupWindow != null && popupWindow.getContentView() == v) {
					releaseViews();
				}
			}
		});
		// The popup is anchored at the top of parentView's window with no offset.
		popupWindow.showAtLocation(parentView, Gravity.TOP, 0, 0);
	}

	/**
	 * Clears each reference into the popup and MainActivity, so the long-lived instance does not
	 * hold them after the popup is gone. allData and labelData are kept.
	 */
	private void releaseViews() {
		mContext = null;
		rg_join = null;
		tv_start_date = null;
		tv_end_date = null;
		et_search = null;
		cb_label_toggle = null;
		labelAdapter = null;
		popupWindow = null;
	}
	
	/**
	 * Selects the second scope option, clears both dates back to white and unchecks all tags. The
	 * keyword text is left as it is.
	 */
	private void resetView(){
		((RadioButton)rg_join.getChildAt(1)).setChecked(true);
		tv_start_date.setText("");
		tv_start_date
				.setBackgroundResource(R.color.white);
		tv_end_date.setText("");
		tv_end_date
				.setBackgroundResource(R.color.white);
		labelAdapter.resetmSet();
	}
	
	/**
	 * Reads the filters from the live views, so it must run while the popup is showing. collegeId
	 * is filled only when the first option is checked, and activityScopeId is always empty.
	 */
	private void uploadData(){
		String collegeId = "";
		if(((RadioButton)rg_join.getChildAt(0)).isChecked()) collegeId = App.app.getUser_2().getCollegeId();
		String searchKey = et_search.getText().toString();
		String beginTime = tv_start_date.getText().toString();
		String endTime = tv_end_date.getText().toString();
		String activityScopeId = "";
		String tag = "";
		String labelId;
		// Joins the checked key ids with commas, then drops the trailing comma: ids a and b build
		// "a,b," and end as "a,b". The order follows HashSet iteration, not the grid.
		if(labelAdapter.getmSet().size()>0){
			Iterator<String> iterator = labelAdapter.getmSet().iterator();
			while (iterator.hasNext()) {
				labelId = iterator.next();
				tag += labelId+",";
			}
			tag = tag.substring(0, tag.length()-1);
		}
		
		Intent intent = new Intent(mContext, SearchResultActivity.class);
		intent.putExtra("collegeId", collegeId);
		intent.putExtra("searchKey", searchKey);
		intent.putExtra("beginTime", beginTime);
		intent.putExtra("endTime", endTime);
		intent.putExtra("activityScopeId", activityScopeId);
		intent.putExtra("tag", tag);
		// This method does not dismiss the popup.
		mContext.startActivity(intent);
		
	}

	public boolean isShow() {
		if (popupWindow != null && popupWindow.isShowing()) {
			return true;
		}
		return false;
	}

	/**
	 * Does nothing if no popup exists or it is already hidden. After a dismissal, the detach
	 * listener clears the view fields.
	 */
	public void dismiss() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}
}
