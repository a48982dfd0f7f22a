/*
 * Holds one comment on an activity: the author, the content, the date as a string and a decoded
 * photo Bitmap.
 */
package com.torrivia.alliance.activity.energy;

import android.graphics.Bitmap;

public class ActivityCommentBean {
    private String author;
    private String content;
    private String date;
    /**
     * Holds the Bitmap itself, so each bean keeps the picture's pixels in memory for as long as
     * the bean is referenced.
     */
    private Bitmap photo;

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Bitmap getPhoto() {
        return photo;
    }

    public void setPhoto(Bitmap photo) {
        this.photo = photo;
    }
}
