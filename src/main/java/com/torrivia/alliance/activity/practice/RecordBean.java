/*
 * Holds one record: its id, activity name, title, type and a list of Image entries, each wrapping
 * a single image string.
 */
package com.torrivia.alliance.activity.practice;

import java.util.List;

public class RecordBean {
    private String arId;

    private String activityName;
    /**
     * Null until set; the setter keeps the list it is given rather than copying it.
     */
    private List<Image> images;
    private String title;
    private String type;

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public List<Image> getImages() {
        return images;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getArId() {
        return arId;
    }

    public void setArId(String arId) {
        this.arId = arId;
    }

    /**
     * Serializable on its own, while RecordBean is not, so only Image objects or lists of them can
     * go through Java serialization.
     */
    public static class Image implements java.io.Serializable {
        private String image;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}
