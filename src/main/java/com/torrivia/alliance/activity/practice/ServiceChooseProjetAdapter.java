package com.torrivia.alliance.activity.practice;

import android.content.Context;

import java.util.List;

/**
 * Single-choice list of projects (ChooseObjective items), showing each one's activityName.
 */
public class ServiceChooseProjetAdapter extends ObjectiveAdapter {

    public ServiceChooseProjetAdapter(Context context, List<ChooseObjective> data) {
        super(context, data);
    }

    @Override
    protected String getText(ChooseObjective bean) {
        return bean.getActivityName();
    }
}
