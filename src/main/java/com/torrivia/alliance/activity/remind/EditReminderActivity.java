/*
 * Creates, shows and edits one reminder, and schedules a local alarm for it. With no remindId
 * extra, the form starts editable and prefilled from intent extras, and createRemind posts it.
 * With a remindId, the fields start disabled and getRemindDetail loads them; the right button
 * first unlocks the form and on a second tap sends editRemind. Each request carries a key (0
 * detail, 1 add, 2 update) that httpResultOk switches on. After a successful add or update,
 * setAlarm schedules AlarmReceiver if the chosen time is still ahead.
 */
package com.torrivia.alliance.activity.remind;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import com.android.pc.ioc.inject.InjectHttpErr;
import com.android.pc.ioc.inject.InjectHttpOk;
import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectListener;
import com.android.pc.ioc.inject.InjectMethod;
import com.android.pc.ioc.inject.InjectView;
import com.android.pc.ioc.internet.FastHttpHander;
import com.android.pc.ioc.internet.InternetConfig;
import com.android.pc.ioc.internet.ResponseEntity;
import com.android.pc.ioc.view.listener.OnClick;
import com.google.gson.Gson;
import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.bean.TempBaseBean;
import com.torrivia.alliance.app.App;
import com.torrivia.alliance.utils.DialogUtils;
import com.torrivia.alliance.utils.LogUtil;
import com.torrivia.alliance.utils.ToastUtil;
import com.torrivia.alliance.utils.Tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

@InjectLayer(parent = R.id.fl_contain, value = R.layout.act_create_reminder)
public class EditReminderActivity extends BaseActivity implements
		RadioGroup.OnCheckedChangeListener, View.OnClickListener {
	@InjectView
	RadioGroup act_create_reminder_radio;
	@InjectView
	EditText act_create_reminder_title;
	@InjectView
	EditText act_create_reminder_content;
	@InjectView
	TextView act_create_reminder_date;
	@InjectView
	Button act_create_reminder_btn;

	/**
	 * Both dialogs are built on first use by initPickerDialog and reused; later openings only
	 * resync them to date.
	 */
	private TimePickerDialog timeDialog;
	private DatePickerDialog dateDialog;
	/**
	 * Starts at the current time, is overwritten by parsing the incoming or fetched time text, and
	 * is changed in place by the picker listeners.
	 */
	private Date date;
	private String remindId;

	/**
	 * Level codes sent to the server; the detail response maps them to radio child indexes 0, 1
	 * and 2 for high, medium and low.
	 */
	private final int levelH = 2;
	private final int levelM = 1;
	private final int levelL = 0;
	private int remindLevel = levelM;
	/**
	 * Used both to show the time and to parse it back; requests send the text in this form,
	 * without seconds.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy.MM.dd HH:mm", Locale.CHINA);
	/**
	 * Stays false until the first right-button tap unlocks the form; the next tap submits.
	 */
	private boolean isEdit = false;

	@InjectInit
	private void init() {

		showTopTitle("事件提醒");
		remindId = getIntent().getStringExtra("remindId");
		date = Calendar.getInstance(Locale.CHINA).getTime();

		// An empty or missing remindId means a new reminder.
		if (TextUtils.isEmpty(remindId)) {
			act_create_reminder_title.setText(getIntent().getStringExtra("remindTitle"));
			act_create_reminder_date.setText(getIntent().getStringExtra("remindDate"));
			act_create_reminder_content.setText(getIntent().getStringExtra("remindDesc"));
			if (TextUtils.isEmpty(getIntent().getStringExtra("remindDate"))) {
				act_create_reminder_date.setText(dateFormat.format(date));
			} else {
				try {
					// On a ParseException, date keeps the current time while the text still shows
					// the raw extra.
					date = dateFormat.parse(getIntent().getStringExtra("remindDate"));
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		} else {
			showRightText("编辑");
			act_create_reminder_btn.setVisibility(View.GONE);

			// Disabling the group does not disable its children, so each of the three buttons is
			// disabled as well.
			act_create_reminder_radio.setEnabled(false);
			act_create_reminder_radio.getChildAt(0).setEnabled(false);
			act_create_reminder_radio.getChildAt(1).setEnabled(false);
			act_create_reminder_radio.getChildAt(2).setEnabled(false);
			act_create_reminder_title.setEnabled(false);
			act_create_reminder_content.setEnabled(false);
			act_create_reminder_date.setEnabled(false);
			// The form is filled when the key 0 response arrives.
			getRemindDetail();
		}
		// The detail response arrives after this, so its setChecked call still reaches
		// onCheckedChanged.
		act_create_reminder_radio.setOnCheckedChangeListener(this);
		act_create_reminder_date.setOnClickListener(this);
	}

	@InjectMethod(@InjectListener(ids = R.id.mBtRight, listeners = OnClick.class))
	public void rightClick(View v) {
		// The first tap re-enables the same widgets init disabled and relabels the button; every
		// later tap validates and sends the update.
		if (isEdit) {
			editRemind();
		} else {
			isEdit = true;
			showRightText("确定");
			act_create_reminder_radio.setEnabled(true);
			act_create_reminder_radio.getChildAt(0).setEnabled(true);
			act_create_reminder_radio.getChildAt(1).setEnabled(true);
			act_create_reminder_radio.getChildAt(2).setEnabled(true);
			act_create_reminder_title.setEnabled(true);
			act_create_reminder_content.setEnabled(true);
			act_create_reminder_date.setEnabled(true);

		}
	}

	public void getRemindDetail() {
		// 获取提醒详情
		DialogUtils.getInstance().show(this);
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("id", remindId);

		InternetConfig config = new InternetConfig();
		config.setKey(0);
		config.setContent_type_web("application/json;charset=utf-8");

		FastHttpHander.ajax("http://203.0.113.10:8090/superURest/remind/getRemind", params, config,
				this);
	}

	/**
	 * 创建提醒
	 *
	 * @param view
	 */
	public void createRemind(View view) {
		// Only title and content are checked; the date text was already filled by init or by the
		// pickers.
		if (checkContent()) {
			DialogUtils.getInstance().show(this);

			LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
			params.put("title", act_create_reminder_title.getText().toString());
			// The field kept by onCheckedChanged, which defaults to medium.
			params.put("remindLevel", String.valueOf(remindLevel));
			params.put("remindTime", act_create_reminder_date.getText().toString());
			params.put("details", act_create_reminder_content.getText().toString());
			// The add request names the owner by user id, while editRemind names the reminder by
			// its id instead.
			params.put("userId", App.app.getUser_2().getUserId());

			InternetConfig config = new InternetConfig();
			config.setKey(1);
			config.setContent_type_web("application/json;charset=utf-8");

			FastHttpHander.ajax("http://203.0.113.10:8090/superURest/remind/addRemind", params, config, this);
		}
	}

	/**
	 * 编辑提醒
	 */
	public void editRemind() {
		if (checkContent()) {
			DialogUtils.getInstance().show(this);

			LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
			params.put("title", act_create_reminder_title.getText().toString());
			params.put("remindLevel", String.valueOf(remindLevel));
			params.put("remindTime", act_create_reminder_date.getText().toString());
			params.put("details", act_create_reminder_content.getText().toString());
			params.put("id", remindId);

			InternetConfig config = new InternetConfig();
			config.setKey(2);
			config.setContent_type_web("application/json;charset=utf-8");

			FastHttpHander.ajax("http://203.0.113.10:8090/superURest/remind/updateRemind", params, config, this);
		}
	}

	@InjectHttpOk
	private void httpResultOk(ResponseEntity entry) {
		// Dismissed for every key, matching the show call made before each request.
		DialogUtils.getInstance().dismiss();
		LogUtil.d(entry.getContentAsString());
		switch (entry.getKey()) {
		case 0:
			try {
				JSONObject jsonObj = new JSONObject(entry.getContentAsString());
				String status = jsonObj.optString("code");
				String msg = jsonObj.optString("message");
				if ("0000".equals(status)) {
					JSONObject detailObj = jsonObj.optJSONObject("data");
					String title = detailObj.optString("title");
					String remindTime = detailObj.optString("remindTime");
					String details = detailObj.optString("details");
					String flag = detailObj.optString("flag");
					// This local shadows the field and defaults to medium when absent; the field
					// changes only when the matching button is checked below.
					int remindLevel = detailObj.optInt("remindLevel", levelM);

					// A flag of "1" hides the right text, so this reminder cannot be switched into
					// edit mode.
					if ("1".equals(flag)) {
						hideRightText();
					}

					act_create_reminder_title.setText(title);
					act_create_reminder_date.setText(remindTime);
					try {
						// A parse failure leaves date unchanged, so the pickers open on the
						// previous value.
						this.date = dateFormat.parse(remindTime);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					act_create_reminder_content.setText(details);
					int index;
					// The level fields are final ints set from literals, which makes them
					// compile-time constants usable as case labels; an unknown level selects
					// medium.
					switch (remindLevel) {
					case levelH:
						index = 0;
						break;
					case levelM:
						index = 1;
						break;
					case levelL:
						index = 2;
						break;

					default:
						index = 1;
						break;
					}
					((RadioButton) (act_create_reminder_radio.getChildAt(index))).setChecked(true);

				} else {
					ToastUtil.showToast(msg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 1:
			try {
				JSONObject jsonObj = new JSONObject(entry.getContentAsString());
				String status = jsonObj.optString("code");
				String msg = jsonObj.optString("message");
				if ("0000".equals(status)) {
					JSONObject detailObj = jsonObj.optJSONObject("data");
					// The server's new id becomes the alarm id, the notification tag and the seed
					// of the request code.
					String id = detailObj.optString("id");

					// Appending ":00" matches the seconds pattern below. The millisecond
					// difference divided by 1000 truncates toward zero, so a time 90 500 ms ahead
					// gives 90. A time less than a second ahead, or already past, gives 0 or less
					// and sets no alarm.
					String date = act_create_reminder_date.getText().toString()+":00";
					 
					long second = (Tools.dateStringToLong(date,
							"yyyy.MM.dd HH:mm:ss") - System.currentTimeMillis()) / 1000;
					if (second > 0) {
						setAlarm(id, (int) second, true);
					}
					ToastUtil.showToast("添加成功");
					// RESULT_OK tells the starting activity that the save succeeded.
					setResult(RESULT_OK);
					finish();
				} else {
					ToastUtil.showToast(msg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 2:
			Gson gson  = new Gson();
			// The update response is read through Gson into TempBaseBean, and only its code and
			// message are used.
			TempBaseBean tbb2 = gson.fromJson(entry.getContentAsString(),
					TempBaseBean.class);
			if ("0000".equals(tbb2.getCode())) {
				ToastUtil.showToast("编辑成功");
				NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
				// Removes any notification already posted for this reminder (tag remindId, id 0)
				// before the alarm is set again.
				mNotificationManager.cancel(remindId, 0);

				String date = act_create_reminder_date.getText().toString()+":00";

				long second = (Tools.dateStringToLong(date,
						"yyyy.MM.dd HH:mm:ss") - System.currentTimeMillis()) / 1000;
				if (second > 0) {
					setAlarm(remindId, (int) second, true);
				}
				setResult(RESULT_OK);
				finish();
			} else {
				ToastUtil.showToast(tbb2.getMessage());
			}
			break;
		default:
			break;
		}
	}

	@InjectHttpErr
	private void httpResultError(ResponseEntity entry) {
		DialogUtils.getInstance().dismiss();
		LogUtil.e(entry.toString());
		// Network failures for all three keys end here; the fields keep their values, so the same
		// action can be repeated.
		ToastUtil.showToast("error");
	}

	/**
	 * Only title and content are required; the date and the level always hold a value.
	 */
	private boolean checkContent() {
		if (TextUtils.isEmpty(act_create_reminder_title.getText().toString())
				|| TextUtils.isEmpty(act_create_reminder_content.getText()
						.toString())) {
			ToastUtil.showToast("请填写完整信息");
			return false;
		}
		return true;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkId) {
		// Maps the three radio ids to server level codes; any other id leaves the level unchanged.
		switch (checkId) {
		case R.id.act_create_reminder_radio_h:
			remindLevel = levelH;
			break;
		case R.id.act_create_reminder_radio_m:
			remindLevel = levelM;
			break;
		case R.id.act_create_reminder_radio_l:
			remindLevel = levelL;
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Only the date picker opens here; its listener then opens the time picker, so a full
		// choice is a date followed by a time.
		if (R.id.act_create_reminder_date == v.getId()) {
			initPickerDialog();
			dateDialog.show();
		}
	}

	private void initPickerDialog() {
		// Each dialog is built once from date; later calls push date's current fields into the
		// existing dialogs so they open on the latest value.
		if (timeDialog == null) {
			timeDialog = new TimePickerDialog(this,
					new TimePickerDialog.OnTimeSetListener() {

						@Override
						public void onTimeSet(TimePicker view, int hour,
								int min) {
							// Keeps the day chosen in the date step and rewrites the text at once.
							date.setHours(hour);
							date.setMinutes(min);
							act_create_reminder_date.setText(dateFormat
									.format(date));
						}
					}, date.getHours(), date.getMinutes(), true);
		} else {
			timeDialog.updateTime(date.getHours(), date.getMinutes());
		}

		if (dateDialog == null) {
			dateDialog = new DatePickerDialog(this,
					new DatePickerDialog.OnDateSetListener() {

						@Override
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							// Date stores years as an offset from 1900, hence the -1900 here and
							// the +1900 when reading back; months are 0-based in both DatePicker
							// and Date.
							date.setYear(year - 1900);
							date.setMonth(monthOfYear);
							date.setDate(dayOfMonth);
							act_create_reminder_date.setText(dateFormat
									.format(date));
							// Chains straight into the time picker once a date is chosen.
							timeDialog.show();
						}
					}, date.getYear() + 1900, date.getMonth(), date.getDate());

		} else {
			dateDialog.updateDate(date.getYear() + 1900, date.getMonth(),
					date.getDate());
		}
	}

	/**
	 * 提示设置
	 */
	private void setAlarm(String remindId, int second, boolean isInsert) {
		Intent intent = new Intent(this, AlarmReceiver.class);
		intent.putExtra("remindId", remindId);
		// AlarmReceiver reads these extras; remindInsert true makes it post a notification.
		intent.putExtra("remindInsert", isInsert);
		// A request code from remindId.hashCode() with flags 0 returns the reminder's existing
		// PendingIntent, extras unchanged, so am.set replaces that reminder's earlier alarm
		// instead of adding a second one.
		PendingIntent sender = PendingIntent.getBroadcast(this, remindId.hashCode(), intent, 0);
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		// Example: a second value of 600 sets the trigger ten minutes after now; the fraction
		// dropped by the caller's division moves it up to one second earlier.
		calendar.add(Calendar.SECOND, second);// 设定多少秒后执行
		AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
		// RTC_WAKEUP uses wall-clock time and wakes the device when the alarm fires.
		am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);
	}
}
