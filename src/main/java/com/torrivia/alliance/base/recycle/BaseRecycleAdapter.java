package com.torrivia.alliance.base.recycle;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A RecyclerView adapter whose items all use one layout. Subclasses fill an item in
 * {@link #convert}; a tap on an item goes to the listener set with setOnItemClickListner.
 * The list is the caller's own, so changes to it show after notifyDataSetChanged().
 */
public abstract class BaseRecycleAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    public interface OnItemClickListner {
        void onItemClickListner(View v, int position);
    }

    private Context context;
    private int layoutId;
    private List<? extends BaseBean> data;
    private OnItemClickListner onItemClickListner;

    public BaseRecycleAdapter(Context context, int layoutId, List<? extends BaseBean> data) {
        this.context = context;
        this.layoutId = layoutId;
        this.data = data;
    }

    public void setOnItemClickListner(OnItemClickListner onItemClickListner) {
        this.onItemClickListner = onItemClickListner;
    }

    protected abstract <T extends BaseBean> void convert(BaseViewHolder holder, T bean);

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        final BaseViewHolder holder = new BaseViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder's current position, since a recycled view may show another item now.
                int position = holder.getAdapterPosition();
                if (onItemClickListner != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListner.onItemClickListner(v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        convert(holder, data.get(position));
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }
}
