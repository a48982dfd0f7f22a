/*
 * Lets the user type a sales number for each MarketingDataUploadBean and writes it back into that
 * bean as they type. Each EditText keeps its current TextWatcher as a tag under its own id.
 * Binding removes that watcher, fills the field, and then installs a new watcher bound to the new
 * position. The type given at construction decides whether the field starts empty or shows the
 * stored number.
 */
package com.torrivia.alliance.activity.energy.statistics.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.torrivia.alliance.R;
import com.torrivia.alliance.base.IBaseAdapter;
import com.torrivia.alliance.base.ViewHolder;
import com.torrivia.alliance.bean.MarketingDataUploadBean;
import com.torrivia.alliance.view.GlideRoundImage;

import java.util.List;

public class MarkertingDataUploadAdapter extends IBaseAdapter<MarketingDataUploadBean> {

    private LayoutInflater mInflater;
    private String type;

    public MarkertingDataUploadAdapter(Context context, List<MarketingDataUploadBean> data,String type) {
        super(context, data);
        this.mInflater = LayoutInflater.from(mContext);
        this.type = type;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.gr_item_marketing_data_upload, null);
        }

        TextView tv_upload_props_name = ViewHolder.get(convertView, R.id.tv_upload_props_name);
        final EditText et_upload_props_num = ViewHolder.get(convertView, R.id.et_upload_props_num);
        ImageView rv_upload_img = ViewHolder.get(convertView, R.id.rv_upload_img);

        Glide.with(mContext).load(data.get(position).getPicturePath())
                .dontAnimate()
                .transform(new CenterCrop(mContext), new GlideRoundImage(mContext))
                .error(R.drawable.default_img)
                .placeholder(R.drawable.default_img)
                .into(rv_upload_img);
        tv_upload_props_name.setText(data.get(position).getName());

        // Removing the old watcher first matters for recycled rows. Otherwise the setText below
        // would fire it and write this row's text into the bean of the position the view showed
        // before.
        Object oldWatcher = et_upload_props_num.getTag(R.id.et_upload_props_num);
        if (oldWatcher instanceof TextWatcher) {
            et_upload_props_num.removeTextChangedListener((TextWatcher) oldWatcher);
        }

        // Type "1" leaves the field empty; other types prefill the stored sales number
        if(!"1".equals(type)){
            int num = data.get(position).getSalesNum();
            // A stored number of 7 is shown as "7". No watcher is attached yet, so this write does
            // not touch any bean.
            et_upload_props_num.setText(""+num);
        } else {
            et_upload_props_num.setText("");
        }
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                try {
                    Integer.valueOf(s.toString()).intValue();
                } catch (NumberFormatException e) {
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // A field that cannot be parsed, such as an empty one after the user deletes
                    // every digit, is reset to "0" and the bean's number is set to 0. That setText
                    // fires this watcher again, which then parses "0" without error.
                    int number = Integer.valueOf(et_upload_props_num.getText().toString());
                    data.get(position).setSalesNum(number);
                } catch (NumberFormatException e) {
                    et_upload_props_num.setText("0");
                    data.get(position).setSalesNum(0);
                }
            }
        };
        et_upload_props_num.addTextChangedListener(watcher);
        // The tag lets the next bind of this view find and remove this watcher.
        et_upload_props_num.setTag(R.id.et_upload_props_num, watcher);



        return convertView;
    }
}
