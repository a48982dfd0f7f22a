/*
 * Horizontal LinearLayout that fills itself with the item_ability_label_sort layout; all three
 * constructors end in init, so the content exists however the view is created.
 */
package com.torrivia.alliance.activity.ability;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.torrivia.alliance.R;

public class AbilityLabelView extends LinearLayout{

    public AbilityLabelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }


    public AbilityLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public AbilityLabelView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Inflating with this as the root attaches the layout's views directly to this view.
     */
    private void init(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.item_ability_label_sort, this);
    }
}
