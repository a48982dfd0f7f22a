package com.torrivia.alliance.activity.resume;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.IBaseAdapter;
import com.torrivia.alliance.activity.base.ViewHolder;

import java.util.List;

/**
 * The user's resumes, each row its name with edit and delete buttons. The buttons are not handled
 * here: they send the owner's Handler a message with arg1 the row position and what 112 (edit) or
 * 111 (delete).
 */
public class ResumeAdapter extends IBaseAdapter<ResumeBean> {

    static final int WHAT_DELETE = 111;
    static final int WHAT_EDIT = 112;

    private LayoutInflater mInflater;
    private Handler mHandler;

    public ResumeAdapter(Context context, List<ResumeBean> data, Handler handler) {
        super(context, data);
        mInflater = LayoutInflater.from(mContext);
        mHandler = handler;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_resume, null);
        }
        TextView tv_resume_name = ViewHolder.get(convertView, R.id.tv_resume_name);
        TextView tv_resume_edit = ViewHolder.get(convertView, R.id.tv_resume_edit);
        TextView tv_resume_delete = ViewHolder.get(convertView, R.id.tv_resume_delete);
        tv_resume_name.setText(getItem(position).getResumeName());
        // New listeners on every bind, so a recycled row reports its current position.
        tv_resume_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send(WHAT_EDIT, position);
            }
        });
        tv_resume_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send(WHAT_DELETE, position);
            }
        });
        return convertView;
    }

    private void send(int what, int position) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.arg1 = position;
        mHandler.sendMessage(msg);
    }
}
