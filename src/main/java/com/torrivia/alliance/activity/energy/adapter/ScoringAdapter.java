package com.torrivia.alliance.activity.energy.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.torrivia.alliance.base.IBaseAdapter;
import com.torrivia.alliance.base.ViewHolder;
import com.torrivia.alliance.R;
import com.torrivia.alliance.bean.ScoringTagBean;

import java.util.List;

/**
 * Scoring tags as list rows: each tag's name and a star bar. The stars given are kept per row,
 * so a recycled row shows its own tag's rating.
 */
public class ScoringAdapter extends IBaseAdapter<ScoringTagBean> {

    private LayoutInflater mInflater;
    /**
     * Stars given, by row position; a missing row has none.
     */
    private SparseArray<Float> ratings = new SparseArray<>();

    public ScoringAdapter(Context context, List<ScoringTagBean> data) {
        super(context, data);
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.lv_item_scoring_view, null);
        }
        TextView tv_item_scoring_name = ViewHolder.get(convertView, R.id.tv_item_scoring_name);
        RatingBar ratingBar = ViewHolder.get(convertView, R.id.ratingBar);
        tv_item_scoring_name.setText(getItem(position).getTagName());
        // The listener is cleared before the rating is restored, so restoring stores nothing.
        ratingBar.setOnRatingBarChangeListener(null);
        ratingBar.setRating(ratings.get(position, 0f));
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
                ratings.put(position, rating);
            }
        });
        return convertView;
    }
}
