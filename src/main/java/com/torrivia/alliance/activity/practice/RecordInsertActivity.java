/*
 * Collects a new practice record (a report type, a chosen practice project, a title, a description
 * and at least one image) and submits it in one JSON request. The type is picked in a small
 * dialog, the project through ChooseEventActivity with request code 152, and images through
 * GetImg's gallery or camera flow. All three results land in fields that rightClick checks before
 * it calls insertRecord. Image paths live in urls, a list shared with InsertPhotoAdapter, so every
 * add or remove is followed by notifyDataSetChanged. The reply reaches httpResult, which closes
 * the progress dialog and, on success, finishes the screen with RESULT_OK.
 */
package com.torrivia.alliance.activity.practice;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.android.pc.ioc.inject.InjectHttp;
import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectListener;
import com.android.pc.ioc.inject.InjectMethod;
import com.android.pc.ioc.inject.InjectView;
import com.android.pc.ioc.internet.FastHttpHander;
import com.android.pc.ioc.internet.InternetConfig;
import com.android.pc.ioc.internet.ResponseEntity;
import com.android.pc.ioc.view.listener.OnClick;
import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.square.InsertPhotoAdapter;
import com.torrivia.alliance.utils.DialogUtils;
import com.torrivia.alliance.utils.GetImg;
import com.torrivia.alliance.utils.LogUtil;
import com.torrivia.alliance.utils.ToastUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@InjectLayer(parent = R.id.fl_contain, value = R.layout.act_record_insert)
public class RecordInsertActivity extends BaseActivity {

	@InjectView
	GridView gv_img;
	@InjectView
	TextView tv_type, tv_project;
	@InjectView
	EditText et_record_name, et_record_desc;
	/**
	 * Local file paths of the chosen images, in display order; the adapter holds this same list
	 * object, and each path's index becomes its "seq" on upload.
	 */
	List<String> urls = new ArrayList<String>();
	/**
	 * type is "0", "1" or "2" from the type dialog and eventId comes from the project picker; both
	 * stay null until chosen, and TextUtils.isEmpty in rightClick treats that as empty.
	 */
	private String type, eventId;
	/**
	 * Shared by the type dialog and the photo-source dialog; each show method replaces it, so
	 * listeners dismiss whichever dialog was created last.
	 */
	Dialog dialog;
	InsertPhotoAdapter adapter;
	GetImg getImg;

	@InjectInit
	private void init() {
		showTopTitle("新建实习记录");
		showRightText("提交");
		initPhotoView();
	}

	/**
	 * Checks the fields in a fixed order and toasts only the first missing one; the progress
	 * dialog opened here is closed in httpResult.
	 */
	@InjectMethod({ @InjectListener(value = OnClick.class, ids = { R.id.btn_right1 }) })
	private void rightClick(View view) {
		String title = et_record_name.getText()
				.toString();
		String content = et_record_desc.getText()
				.toString();
		if (TextUtils.isEmpty(type)) {
			ToastUtil.showToast("请选择记录类型");
		} else if (TextUtils.isEmpty(eventId)) {
			ToastUtil.showToast("请选择实习项目");
		} else if (TextUtils.isEmpty(title)) {
			ToastUtil.showToast("请输入记录名称");
		} else if (TextUtils.isEmpty(content)) {
			ToastUtil.showToast("请输入记录描述");
		} else if (urls.size() == 0) {
			ToastUtil.showToast("请至少选择一张图片");
		} else {
			DialogUtils.getInstance().show(this);
			insertRecord(title, content);
		}

	}

	/**
	 * Dispatches by view id: the type row opens the type dialog, and the project row starts
	 * ChooseEventActivity with extra practiceChooseType 2 and request code 152, which
	 * onActivityResult matches.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_type:
			showChooseTypeDialog();
			break;
		case R.id.ll_project:
			Intent intent = new Intent(this, ChooseEventActivity.class);
			intent.putExtra("practiceChooseType", 2);
			startActivityForResult(intent, 152);
			break;

		default:
			break;
		}
	}

	/**
	 * Each option sets both the code sent to the server (type) and the label shown in tv_type,
	 * then closes the dialog; cancelling keeps the previous choice.
	 */
	private void showChooseTypeDialog() {
		View view = getLayoutInflater().inflate(R.layout.v_record_choose_type,
				null);
		TextView tv_day = (TextView) view.findViewById(R.id.tv_day);
		TextView tv_week = (TextView) view.findViewById(R.id.tv_week);
		TextView tv_month = (TextView) view.findViewById(R.id.tv_month);

		tv_day.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				type = "0";
				tv_type.setText("日报");
				dialog.dismiss();
			}
		});
		tv_week.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				type = "1";
				tv_type.setText("周报");
				dialog.dismiss();
			}
		});
		tv_month.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				type = "2";
				tv_type.setText("月报");
				dialog.dismiss();
			}
		});
		dialog = new Dialog(this, R.style.MyDialog);
		dialog.setContentView(view);
		dialog.setCancelable(true);
		dialog.show();
	}

	/**
	 * A tap at position urls.size(), one past the last image, opens the photo-source sheet, and a
	 * long press on an existing image asks to confirm its removal. With two images, position 2
	 * adds and positions 0 and 1 can be removed.
	 */
	private void initPhotoView() {
		getImg = new GetImg(this);
		adapter = new InsertPhotoAdapter(this, urls);
		gv_img.setAdapter(adapter);
		gv_img.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position == urls.size()) {
					showChoosePhotoView();
				}
			}
		});
		gv_img.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				if (position < urls.size()) {
					// Copied into a final local so the confirm callback can still use it after
					// this listener returns.
					final int selectPosition = position;
					AlertDialog.Builder builder = new AlertDialog.Builder(
							RecordInsertActivity.this);
					builder.setTitle("删除确认")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											urls.remove(selectPosition);
											adapter.notifyDataSetChanged();
										}
									})
							.setNegativeButton("取消",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();
										}
									});
					builder.create().show();// 显示对话框
				}
				// Returning true consumes the long press, so no item click follows it.
				return true;
			}
		});
	}

	/**
	 * Shows a bottom-anchored sheet; each button closes it first, then album or camera hands off
	 * to GetImg, whose result comes back through onActivityResult.
	 */
	private void showChoosePhotoView() {
		dialog = new Dialog(this, R.style.DialogFullscreen);
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.v_choose_photo, null);
		Button btn_albums = (Button) view.findViewById(R.id.btn_albums);
		Button btn_camera = (Button) view.findViewById(R.id.btn_camera);
		Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);

		btn_albums.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				getImg.goToGallery();
			}
		});

		btn_camera.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				getImg.goToCamera();

			}
		});

		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.setContentView(view);
		dialog.setCancelable(true);
		Window window = dialog.getWindow();
		// Clearing the decor view's padding removes the window's default inset around the sheet.
		window.getDecorView().setPadding(0, 0, 0, 0);
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.share_animation);
		dialog.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		String path;
		// A cancelled pick adds nothing.
		if (resultCode == RESULT_OK) {
			// Code 1 takes the file GetImg saved for the camera shot, code 3 resolves the gallery
			// pick from the returned intent, and 152 carries the chosen project's id and display
			// text.
			switch (requestCode) {
			case 1:
				path = getImg.file_save.getAbsolutePath();
				urls.add(path);
				adapter.notifyDataSetChanged();
				break;
			case 3:
				path = getImg.getGalleryPath(data);
				urls.add(path);
				adapter.notifyDataSetChanged();
				break;

			case 152:
				eventId = data.getStringExtra("eventId");
				String value = data.getStringExtra("eventValue");
				tv_project.setText(value);
				break;
			}
		}
		// Reached for every result, cancelled ones included, after the local handling.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Builds the "images" parameter as a JSON array string with one object per path, holding
	 * GetImg.getByteByPath's value and the list index as text. Two images give
	 * [{"image":…,"seq":"0"},{"image":…,"seq":"1"}]. An entry whose put throws is left out, which
	 * leaves a gap in seq.
	 */
	private String getImageByte() {
		JSONArray arr = new JSONArray();
		for (int i = 0; i < urls.size(); i++) {
			JSONObject obj = new JSONObject();
			try {
				obj.put("image", GetImg.getByteByPath(urls.get(i)));
				obj.put("seq", i + "");
				arr.put(obj);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return arr.toString();
	}

	/**
	 * Key 0 on the config is what httpResult's switch matches to recognise this request's reply.
	 */
	private void insertRecord(String title, String content) {
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("asId", eventId);
		params.put("title", title);
		params.put("content", content);
		params.put("type", type);
		params.put("images", getImageByte());
		InternetConfig config = new InternetConfig();
		config.setKey(0);
		config.setContent_type_web("application/json;charset=utf-8");
		FastHttpHander.ajax("http://203.0.113.10:8090/superURest/insRecord/setStuReport", params, config, this);
	}

	/**
	 * A transport status other than 0 shows the generic error, and a body code of "0000" counts as
	 * success. Any other code shows the server's message. Unparseable JSON is only logged, after
	 * the progress dialog has already been closed.
	 */
	@InjectHttp
	private void httpResult(ResponseEntity entry) {
		DialogUtils.getInstance().dismiss();
		LogUtil.e(entry.toString());
		if (entry.getStatus() != 0) {
			ToastUtil.showToast(R.string.request_err);
			return;
		}
		String jsonString = entry.getContentAsString();
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			String status = jsonObj.optString("code");
			String msg = jsonObj.optString("message");

			if ("0000".equals(status)) {
				switch (entry.getKey()) {
				case 0:
					ToastUtil.showToast("发布成功");
					// RESULT_OK tells the starting screen that a record was added before this one
					// closes.
					setResult(RESULT_OK);
					finish();
					break;
				}
			} else {
				ToastUtil.showToast(msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
