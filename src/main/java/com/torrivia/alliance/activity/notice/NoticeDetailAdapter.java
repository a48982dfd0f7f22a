/*
 * Renders notices with text that may be long, collapsing each body to four lines with an expand or
 * close toggle when it would wrap past four. The line count is measured with a DynamicLayout built
 * from the description view's paint and a fixed width, so it is known before the row is laid out.
 * Each NoticeDetail carries its own isOpen flag, so the expanded state follows the item rather
 * than the recycled row view.
 */
package com.torrivia.alliance.activity.notice;

import android.content.Context;
import android.text.DynamicLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.ViewHolder;

import java.util.ArrayList;

/**
 * 功能描述：  通知详情adapter
 */
public class NoticeDetailAdapter extends BaseAdapter {
    ArrayList<NoticeDetail> data;
    NoticeDetailActivity activity;
    private int type = 0;
    /**
     * Text width used for measuring: the activity's width minus the notice padding on both sides,
     * e.g. 1080 minus 2×30 gives 1020 pixels.
     */
    private int textViewWidth;
    private int textLineSpacing;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The context must be a NoticeDetailActivity, since the cast throws otherwise and its width
     * field feeds the measuring width.
     */
    public NoticeDetailAdapter(Context context, NoticeDetailFregment fragment) {
        this.activity = (NoticeDetailActivity) context;
        textViewWidth = activity.width - activity.getResources().getDimensionPixelSize(R.dimen.notice_padding) * 2;
        textLineSpacing = activity.getResources().getDimensionPixelSize(R.dimen.notice_line_spacing);
    }

    public ArrayList<NoticeDetail> getData() {
        return data;
    }

    public void setData(ArrayList<NoticeDetail> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public NoticeDetail getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int positon) {
        return 0;
    }

    @Override
    public View getView(final int position, View contentView, ViewGroup parent) {
        if (contentView == null) {
            contentView = LayoutInflater.from(activity).inflate(R.layout.item_notice_detail, null);
        }
        TextView title = ViewHolder.get(contentView, R.id.title);
        TextView desc = ViewHolder.get(contentView, R.id.desc);
        TextView open = ViewHolder.get(contentView, R.id.open);
        final NoticeDetail n = getItem(position);
        // Spacing multiplier 1, the extra line spacing and no font padding must match how the
        // row's TextView is set up, or the measured count will differ from what is drawn.
        DynamicLayout dl = new DynamicLayout(n.getDetail(), desc.getPaint(), textViewWidth, null, 1f, textLineSpacing, false);
        int lines = dl.getLineCount();
        // E.g. six measured lines: collapsed shows four with "展开", opened shows all six with "关闭".
        // At four or fewer the toggle is hidden, and a leftover four-line limit from a recycled
        // row cannot cut the text.
        if (lines > 4) {
            open.setVisibility(View.VISIBLE);
            open.setText(n.isOpen ? "关闭" : "展开");
            open.setCompoundDrawablesWithIntrinsicBounds(0, 0, n.isOpen ? R.drawable.iconfont_guanbi_1 : R.drawable.iconfont_zhankai_1, 0);
            desc.setMaxLines(n.isOpen ? lines : 4);
        } else {
            open.setVisibility(View.GONE);
        }
        title.setText(n.getCreateTime());
        desc.setText(n.getDetail());
        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flipping the model flag and refreshing the whole list lets getView rebuild the
                // row, including its line limit, from one source of truth.
                n.isOpen=!n.isOpen;
                notifyDataSetChanged();
            }
        });
        return contentView;
    }


}
