package com.torrivia.alliance.activity.missions;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.IBaseAdapter;
import com.torrivia.alliance.activity.base.ViewHolder;

import java.util.List;

/**
 * Rows are question fields; answers are written back into the shared data list, not kept in the
 * views.
 */
public class MissionQuestionsAdapter extends IBaseAdapter<MissionQuestionBean> {

	private LayoutInflater mInflater;
	private List<MissionQuestionBean> data;
	boolean isSubmit;
	
	public MissionQuestionsAdapter(Context mContext, List<MissionQuestionBean> data, boolean isSubmit) {
		super(mContext, data);
		this.data=data;
		this.isSubmit=isSubmit;
		this.mInflater=LayoutInflater.from(mContext);
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		if(contentView==null){
			contentView=mInflater.inflate(R.layout.item_mission_form, null);
		}
		
		TextView item_mission_form_title_tv=ViewHolder.get(contentView, R.id.item_mission_form_title_tv);
		EditText item_mission_form_et=ViewHolder.get(contentView, R.id.item_mission_form_et);
		
		item_mission_form_title_tv.setText((position+1)+"."+data.get(position).getTitle());
		
		// The tag holds the row this view is bound to now, so the blur listener writes to the
		// right item after the view is recycled.
		// A focused field being rebound keeps its typed answer for the row it showed before.
		Object oldTag=item_mission_form_et.getTag();
		if(item_mission_form_et.hasFocus() && oldTag!=null){
			data.get((Integer)oldTag).setValue(item_mission_form_et.getText().toString());
		}
		item_mission_form_et.setTag(position);
		item_mission_form_et.setText(data.get(position).getValue());
		item_mission_form_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// An answer reaches data only when the field loses focus, so text in the focused
				// field is not saved yet.
				if(!hasFocus){
					int position=Integer.parseInt(String.valueOf(v.getTag()));
					data.get(position).setValue(((EditText)v).getText().toString());
				}
			}
		});
		
		// Once submitted, every field is read-only.
		item_mission_form_et.setEnabled(!isSubmit);
		
		return contentView;
	}

}
