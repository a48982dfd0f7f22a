/*
 * Record of one post for display: the poster's head portrait and nickname, the post text, and its
 * images, each wrapped in an Image that holds one URL.
 */
package com.torrivia.alliance.activity.square;

import java.util.List;

public class SSSCommentBean {
    private String headPortrait;
    private String nickname;
    private String postDetails;
    /**
     * Null until set; the getter returns this same list, not a copy.
     */
    private List<Image> sssPostImageList;

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPostDetails() {
        return postDetails;
    }

    public void setPostDetails(String postDetails) {
        this.postDetails = postDetails;
    }

    public List<Image> getSssPostImageList() {
        return sssPostImageList;
    }

    public void setSssPostImageList(List<Image> sssPostImageList) {
        this.sssPostImageList = sssPostImageList;
    }

    /**
     * Static and Serializable, so an Image can be built without an outer instance and passed on
     * its own as a Serializable extra.
     */
    public static class Image implements java.io.Serializable {
        private String imageUrl;

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }
}
