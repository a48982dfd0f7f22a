package com.torrivia.alliance.activity.login.identity.adapter;

import android.content.Context;

import java.util.List;

/**
 * The photo grid of the authentication screens: the square's photo adapter.
 */
public class InsertPhotoAdapter extends com.torrivia.alliance.activity.square.InsertPhotoAdapter {

    public InsertPhotoAdapter(Context context, List<String> data) {
        super(context, data);
    }
}
