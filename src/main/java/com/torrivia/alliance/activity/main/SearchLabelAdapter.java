/*
 * Renders each tag as a checkbox in the search grid and keeps the checked key ids in mSet. Because
 * selections are stored by id, they survive view recycling and the collapse and expand of the tag
 * list.
 */
package com.torrivia.alliance.activity.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.IBaseAdapter;
import com.torrivia.alliance.activity.base.ViewHolder;
import com.torrivia.alliance.utils.LogUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SearchLabelAdapter extends IBaseAdapter<SearchLabelBean> {
	private LayoutInflater mInflater;
	/**
	 * Key ids of the checked tags. Because it is a HashSet, repeated checks collapse into one
	 * entry and no order is kept.
	 */
	private Set<String> mSet = new HashSet<>();

	public SearchLabelAdapter(Context context, List<SearchLabelBean> data) {
		super(context, data);
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_search_label, null);
		}
		CheckBox cb_label = ViewHolder.get(convertView, R.id.cb_label);
		SearchLabelBean bean = getItem(position);
		cb_label.setText(bean.getKeyValue());
		final String keyId = bean.getKeyId();
		// 防止再次复用的时候导致数据选择错误
		cb_label.setOnCheckedChangeListener(null);
		cb_label.setChecked(mSet.contains(keyId) ? true : false);
		cb_label.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				LogUtil.e("onCheckedChanged");
				if (isChecked) {
					mSet.add(keyId);
				} else {
					mSet.remove(keyId);
				}
			}
		});
		return convertView;
	}

	/**
	 * Returns the live set itself, which uploadData iterates to build its tag string.
	 */
	public Set<String> getmSet() {
		return mSet;
	}

	/**
	 * Clearing and then redrawing unchecks the visible boxes. The rebind detaches the listener
	 * first, so setChecked(false) does not touch the set.
	 */
	public void resetmSet() {
		mSet.clear();
		notifyDataSetChanged();
	}

}
