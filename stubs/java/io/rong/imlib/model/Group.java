/*
 * Plain stand-in for the RongCloud IM client (io.rong.imlib), a messaging service that can't be
 * had here: only the members the app calls, written from those calls.
 */
package io.rong.imlib.model;

import android.net.Uri;

/**
 * How a group is shown in conversations: name and portrait.
 */
public class Group {
    private final String id;
    private final String name;
    private final Uri portraitUri;

    public Group(String id, String name, Uri portraitUri) {
        this.id = id;
        this.name = name;
        this.portraitUri = portraitUri;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Uri getPortraitUri() {
        return portraitUri;
    }
}
