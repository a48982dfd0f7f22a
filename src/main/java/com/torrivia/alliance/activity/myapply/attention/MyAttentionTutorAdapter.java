/*
 * Lays out the user's followed tutors two to a list row, from an AttentionTutor list set by
 * MyAttentionTutorFregment. getView turns row n into item indexes 2n and 2n+1 and hands each to
 * setView, which fills name, fan count, course count and portrait. Tapping an item opens
 * TutorDetailActivity with its tutor id. Tapping its delete label raises a confirm dialog whose
 * positive button asks the fragment to cancel the follow by item index. One dialog builder is made
 * in the constructor and reconfigured on every prompt.
 */
package com.torrivia.alliance.activity.myapply.attention;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.ViewHolder;
import com.torrivia.alliance.activity.tutor.TutorDetailActivity;
import com.torrivia.alliance.app.App;
import com.torrivia.alliance.view.CircleImageView;
import com.torrivia.alliance.view.CustomDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Description 我关注的导师适配器，每行显示两个条目
 */

public class MyAttentionTutorAdapter extends BaseAdapter {
    Context context;
    private ArrayList<AttentionTutor> data;
    /**
     * The prompt on screen, kept so that the next prompt can close it first.
     */
    private CustomDialog dialog;
    /**
     * Shared builder; each showDialog call sets a new message and a new positive action on it.
     */
    private CustomDialog.Builder builder;

    /**
     * Target for cancel requests; it also removes the item once the server agrees.
     */
    private MyAttentionTutorFregment fragment;

    public MyAttentionTutorAdapter(Context context, MyAttentionTutorFregment fragment) {
        this.context = context;
        this.fragment = fragment;
        initDialog();
    }

    public ArrayList<AttentionTutor> getData() {
        return data;
    }

    /**
     * Keeps the caller's list itself, so the fragment's appends and removals on getData() show
     * here after notifyDataSetChanged.
     */
    public void setData(ArrayList<AttentionTutor> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Fixed prompt parts: the icon, a default message and a cancel button that only closes the
     * dialog.
     */
    private void initDialog() {
        builder = new CustomDialog.Builder(context);
        builder.setIcon(R.drawable.iconfont_huodong_1);
        builder.setMessage(R.string.remind_is_delete);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Takes an item index from setView; the prompt names that tutor.
     */
    private void showDialog(final int position) {
        builder.setMessage("确定取消关注《" + getItem(position).getName() + "》?");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                fragment.cancelAttention(position);
            }
        });
        // Closes any earlier prompt so that two confirm dialogs never stack.
        if (MyAttentionTutorAdapter.this.dialog != null) MyAttentionTutorAdapter.this.dialog.dismiss();
        MyAttentionTutorAdapter.this.dialog = builder.create();
        MyAttentionTutorAdapter.this.dialog.show();
    }

    @Override
    public int getCount() {
        // Rows are items divided by two, rounded up: 4 items give 2 + 0 = 2 rows, and 7 give 3 + 1
        // = 4 rows. Null data gives none.
        return data == null ? 0 : data.size() / 2 + data.size() % 2;
    }

    @Override
    public AttentionTutor getItem(int position) {
        // Expects an item index, not a row index.
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        if (contentView == null) {
            contentView = LayoutInflater.from(context)
                    .inflate(R.layout.item_my_attention_two, null);
        }

        View contentView1 = ViewHolder.get(contentView, R.id.contentView1);
        View contentView2 = ViewHolder.get(contentView, R.id.contentView2);
        // A recycled row may have its right half hidden from an odd last item, so it is shown
        // again before binding.
        contentView2.setVisibility(View.VISIBLE);

        setView(position * 2, contentView1);
        // With 7 items, row 3 binds index 6 on the left. Index 7 is out of range, so the right
        // half is made INVISIBLE and keeps its space.
        if (position * 2 + 1 < data.size()) {
            setView(position * 2 + 1, contentView2);
        } else {
            contentView2.setVisibility(View.INVISIBLE);
        }
        return contentView;
    }

    /**
     * Fills one half of a row. Click listeners are replaced on every bind, so a recycled view
     * points at its current tutor.
     */
    private void setView(final int position, View contentView) {
        CircleImageView image = ViewHolder.get(contentView, R.id.avatar);
        TextView name = ViewHolder.get(contentView, R.id.name);
        TextView delete = ViewHolder.get(contentView, R.id.delete);
        TextView fans = ViewHolder.get(contentView, R.id.fans);
        TextView active = ViewHolder.get(contentView, R.id.active);

        AttentionTutor tutor = getItem(position);

        name.setText(tutor.getName());
        fans.setText(tutor.getFansCnt() + "\n粉丝数");
        // The second counter shows the course count, reusing the caption text of the organization
        // list.
        active.setText(tutor.getCourseCnt() + "\n赞助活动");
        ImageLoader.getInstance().displayImage(tutor.getPortrait(), image,
                App.app.getOptions());

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(position);
            }
        });

        // Captured now so that the click opens the tutor bound at this moment.
        final String tutorId = tutor.getTutorId();
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TutorDetailActivity.class);
                // The tutor id travels under the tutor_id extra key.
                intent.putExtra("tutor_id", tutorId);
                context.startActivity(intent);
            }
        });
    }
}
