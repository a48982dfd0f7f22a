/*
 * Reply shape for an activity's posts: a code, a message and a list of Post. Each Post carries the
 * author's nickname and head portrait, a creation date and the post text. Post is Serializable,
 * which lets one post go into an Intent or Bundle; the outer class is not Serializable.
 */
package com.torrivia.alliance.activity.energy;

import java.util.List;

public class ActivityPostBean {
    private String code;
    /**
     * Null until set. The setter stores the given list reference, not a copy.
     */
    private List<Post> data;
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<Post> getData() {
        return data;
    }

    public void setData(List<Post> data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static class Post implements java.io.Serializable {
        /**
         * createDate is plain text with no parsing or format check.
         */
        private String createDate;
        private String headPortrait;
        private String nickname;
        private String postDetails;

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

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
    }
}
