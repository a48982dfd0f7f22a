/*
 * Binds the activity's reminder list to swipeable rows that show each reminder's title and remind
 * time. Tapping a row asks the activity to open that reminder. A long press, or a tap on the swipe
 * menu, opens a confirm dialog whose positive button calls cancelRemind with the row position. One
 * shared builder is reused for every confirm dialog, and the swipeEnabled flag is applied to each
 * row as it is bound.
 */
package com.torrivia.alliance.activity.remind;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.ViewHolder;
import com.torrivia.alliance.view.CustomDialog;

import java.util.ArrayList;

public class RemindAdapter extends BaseSwipeAdapter {
    private ArrayList<Remind> reminds;
    /**
     * Typed as RemindActivity rather than a plain Context because rows call its inRemindDetail and
     * cancelRemind.
     */
    private RemindActivity mContext;
    /**
     * Starts off, so rows cannot be swiped until the activity's top-right image button turns it
     * on.
     */
    private boolean swipeEnabled = false;
    private CustomDialog dialog;
    private CustomDialog.Builder builder;
    public RemindAdapter(RemindActivity mContext) {
        this.mContext = mContext;
        initDialog();
    }

    /**
     * Sets only the parts that stay the same; the positive button is set later in showDialog
     * because it has to capture the row position.
     */
    private void initDialog() {
        builder = new CustomDialog.Builder(mContext);
        builder.setIcon(R.drawable.iconfont_huodong_1);
        builder.setMessage(R.string.remind_is_delete);
        builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    public void setData(ArrayList<Remind> reminds) {
        this.reminds = reminds;
        notifyDataSetChanged();
    }

    public ArrayList<Remind> getData() {
        return reminds;
    }

    @Override
    public int getSwipeLayoutResourceId(int i) {
        return R.id.swipe;
    }

    @Override
    public View generateView(final int position, ViewGroup viewGroup) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_notify, viewGroup, false);
        return v;
    }

    @Override
    public void fillValues(final int position, View convertView) {
        TextView title = ViewHolder.get(convertView, R.id.title);
        TextView time = ViewHolder.get(convertView, R.id.time);
        RelativeLayout layout = ViewHolder.get(convertView, R.id.layout);
        SwipeLayout swipeLayout = ViewHolder.get(convertView, R.id.swipe);
        // Rows are recycled, so a row left open by an earlier item is closed before it is rebound.
        swipeLayout.close();
        swipeLayout.setSwipeEnabled(isSwipeEnabled());
        ViewHolder.get(convertView, R.id.ll_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(position);
            }
        });
        title.setText(getItem(position).getTitle());
        time.setText(getItem(position).getRemindTime());
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.inRemindDetail(reminds.get(position).getId());
            }
        });
        layout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showDialog(position);
                return true;
            }
        });
    }
    /**
     * Replaces the positive listener on the shared builder each time and dismisses any earlier
     * dialog, so this adapter keeps at most one confirm dialog open.
     */
    private void showDialog(final int position) {
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                mContext.cancelRemind(position);
            }
        });
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog= builder.create();
        dialog.show();
    }
    @Override
    public int getCount() {
        // A null list, as before the first load, counts as zero rows.
        return reminds == null ? 0 : reminds.size();
    }
    @Override
    public Remind getItem(int i) {
        return reminds.get(i);
    }
    @Override
    public long getItemId(int i) {
        // The row position doubles as the id.
        return i;
    }

    public boolean isSwipeEnabled() {
        return swipeEnabled;
    }

    public void setSwipeEnabled(boolean swipeEnabled) {

        this.swipeEnabled = swipeEnabled;
        // Rebinds the visible rows so fillValues applies the new flag.
        notifyDataSetChanged();
    }
}
