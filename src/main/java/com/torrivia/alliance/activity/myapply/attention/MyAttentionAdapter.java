/*
 * Feeds a list view with followed sponsors laid out two per row, and sends the unfollow action
 * back to the owning fragment. The fragment fills the list through setData, or appends to getData
 * and then notifies. getCount reports rows, while getItem and setView work on flat sponsor
 * indexes, so row r shows sponsors 2r and 2r+1. A tap on a card's delete text opens a confirmation
 * dialog built from one shared builder, and confirming calls the fragment's cancelAttention with
 * the flat index. A tap on the card itself opens that sponsor's detail screen.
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
import com.torrivia.alliance.activity.business.BusinessDetailsActivity;
import com.torrivia.alliance.app.App;
import com.torrivia.alliance.view.CircleImageView;
import com.torrivia.alliance.view.CustomDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class MyAttentionAdapter extends BaseAdapter {

    /**
     * Flat list of sponsors shared with the fragment, which appends to it and removes from it
     * directly; it is null until the first load.
     */
    private ArrayList<AttentionSponsor> data;

    Context context;
    private MyAttentionFregment fragment;

    public MyAttentionAdapter(Context context,MyAttentionFregment fragment) {
        super();
        this.context = context;
        this.fragment = fragment;
        // The builder must exist before any delete tap, because showDialog only updates it.
        initDialog();
    }

    public ArrayList<AttentionSponsor> getData() {
        return data;
    }

    public void setData(ArrayList<AttentionSponsor> data) {
        this.data = data;
        notifyDataSetChanged();

    }

    /**
     * One builder is reused for every confirmation, and each showDialog call overwrites its
     * message and positive action.
     */
    private CustomDialog.Builder builder;
    private CustomDialog dialog;
    private void initDialog(){
        builder = new CustomDialog.Builder(context);
        builder.setIcon(R.drawable.iconfont_huodong_1);
        builder.setMessage(R.string.remind_is_delete);
        builder.setNegativeButton(
                "取消",
                new android.content.DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    private void showDialog(final int position){
        // position is a flat sponsor index, not a row index.
        builder.setMessage("确定取消关注《"+getItem(position).getShortName()+"》?");
        builder.setPositiveButton("确定",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        fragment.cancelAttention(position);
                    }
                });
        // Any dialog still open is dismissed so that only one confirmation shows at a time; a
        // fresh one is then created from the updated builder.
        if(dialog!=null)
            dialog.dismiss();
        dialog = builder.create();
        dialog.show();
    }

    @Override
    public int getCount() {
        // Rows are half the sponsor count rounded up: 5 sponsors give 5/2 + 5%2 = 2 + 1 = 3 rows,
        // and the last row holds one card.
        return data==null?0:data.size()/2+data.size()%2;
    }

    @Override
    public AttentionSponsor getItem(int positon) {
        // Indexes the flat list, so callers pass a sponsor index rather than the row index that
        // getCount counts in.
        return data.get(positon);
    }

    @Override
    public long getItemId(int positon) {
        return 0;
    }

    @SuppressLint("InflateParams")
	@Override
    public View getView(int positon, View contentView, ViewGroup parent) {
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.item_my_attention_two, null);
        }
        View contentView1 = ViewHolder.get(contentView, R.id.contentView1);
        View contentView2 = ViewHolder.get(contentView, R.id.contentView2);
        // Reset to visible because a recycled row may have hidden its right card the last time it
        // was bound.
        contentView2.setVisibility(View.VISIBLE);

        setView(positon*2,contentView1);
        // The right card is filled only when sponsor 2r+1 exists; with 3 sponsors, row 1 shows
        // sponsor 2 on the left and hides the right card.
        if(positon*2+1<data.size()){
            setView(positon*2+1,contentView2);
        }else{
            // INVISIBLE hides the empty right card but keeps its space in the row.
            contentView2.setVisibility(View.INVISIBLE);
        }

        return contentView;
    }

    private void setView(final int position,View contentView){
        CircleImageView image = ViewHolder.get(contentView, R.id.avatar);
        TextView name = ViewHolder.get(contentView, R.id.name);
        TextView delete = ViewHolder.get(contentView, R.id.delete);
        TextView fans = ViewHolder.get(contentView, R.id.fans);
        TextView active = ViewHolder.get(contentView, R.id.active);
        // Declared final so the click listeners below can capture this sponsor.
        final AttentionSponsor as = getItem(position);
        name.setText(as.getShortName());
        fans.setText(as.getFansCnt() + "\n粉丝数");
        active.setText(as.getActCnt() + "\n赞助活动");
        ImageLoader.getInstance().displayImage(as.getSponsorLogo(),
                image, App.app.getOptions());

        // Listeners are set again on every bind, so a recycled view never keeps the position of an
        // earlier sponsor.
        delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDialog(position);
            }
        });
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context,BusinessDetailsActivity.class);
    			intent.putExtra("eventId",as.getSponsorId());
    			// The detail screen receives the sponsor id under eventId, together with a fixed
    			// company type of 1.
    			intent.putExtra("companyType", "1");
    			context.startActivity(intent);
            }
        });

    }
}
