/*
 * Feeds the followed-league list with two LeagueBean cards per row, and hands unfollow
 * confirmations back to MyAttentionLeagueFregment. The fragment fills or extends the flat data
 * list. getCount counts rows, while getItem and setView use flat league indexes, so row r shows
 * leagues 2r and 2r+1. A delete tap opens a confirmation built from one shared builder, and
 * confirming calls the fragment's cancelAttention with the flat index. A tap on the card opens the
 * league detail screen with the league id.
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
import com.torrivia.alliance.activity.square.LeagueBean;
import com.torrivia.alliance.activity.square.LeagueDetailActivity;
import com.torrivia.alliance.app.App;
import com.torrivia.alliance.view.CircleImageView;
import com.torrivia.alliance.view.CustomDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class MyAttentionLeaueAdapter extends BaseAdapter {

    /**
     * Flat list shared with the fragment, which appends to it and removes from it; it is null
     * until loaded.
     */
    private ArrayList<LeagueBean> data;

    Context context;
    private MyAttentionLeagueFregment fragment;

    public MyAttentionLeaueAdapter(Context context,MyAttentionLeagueFregment fragment) {
        super();
        this.context = context;
        this.fragment = fragment;
        // The builder is set up once here, so showDialog only has to refresh the message and the
        // confirm action.
        initDialog();
    }

    public ArrayList<LeagueBean> getData() {
        return data;
    }

    public void setData(ArrayList<LeagueBean> data) {
        this.data = data;
        notifyDataSetChanged();

    }

    /**
     * Reused for every confirmation, and each showDialog call overwrites its message and positive
     * listener.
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
        // Names the league by its value field; position is a flat index.
        builder.setMessage("确定取消关注《"+getItem(position).getValue()+"》?");
        builder.setPositiveButton("确定",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        fragment.cancelAttention(position);
                    }
                });
        // Any earlier dialog is closed, so at most one confirmation is open at a time.
        if(dialog!=null)
            dialog.dismiss();
        dialog = builder.create();
        dialog.show();
    }

    @Override
    public int getCount() {
        // Rows are half the league count rounded up: 7 leagues give 7/2 + 7%2 = 3 + 1 = 4 rows.
        return data==null?0:data.size()/2+data.size()%2;
    }

    @Override
    public LeagueBean getItem(int positon) {
        // Takes a flat league index, not a row index.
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
        // Restores the right card, which a recycled row may have hidden.
        contentView2.setVisibility(View.VISIBLE);

        setView(positon*2,contentView1);
        // The right card is filled only when league 2r+1 exists; with 7 leagues, row 3 shows
        // league 6 alone.
        if(positon*2+1<data.size()){
            setView(positon*2+1,contentView2);
        }else{
            // Hides the empty right card but keeps its space in the row.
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
        LeagueBean league = getItem(position);
        name.setText(league.getValue());
        fans.setText(league.getFans()+"\n粉丝数");
        // Same layout and labels league the sponsor cards, so the activity count sits under the same
        // caption.
        active.setText(league.getActivityCount() +"\n赞助活动");
        ImageLoader.getInstance().displayImage(league.getLogo(), image, App.app.getOptions());
        // Listeners are rebound on every bind, so a recycled view acts on the current league.
        delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDialog(position);
            }
        });
        // The id is held in a final local so the click listener below can capture it.
        final String id=league.getId();
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context,LeagueDetailActivity.class);
                intent.putExtra("searchCollegeId", id);
        		// The detail screen receives the league id under searchCollegeId and an int type
        		// of 4.
        		intent.putExtra("searchCollegeType", 4);
                context.startActivity(intent);
            }
        });

    }
}
