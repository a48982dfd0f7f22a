/*
 * Plain stand-in for the RongCloud IM client (io.rong.imlib), a messaging service that can't be
 * had here: only the members the app calls, written from those calls.
 */
package io.rong.imlib.model;

import android.net.Uri;

/**
 * How a user is shown in conversations: name and portrait.
 */
public class UserInfo {
    private final String userId;
    private final String name;
    private final Uri portraitUri;

    public UserInfo(String userId, String name, Uri portraitUri) {
        this.userId = userId;
        this.name = name;
        this.portraitUri = portraitUri;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public Uri getPortraitUri() {
        return portraitUri;
    }
}
