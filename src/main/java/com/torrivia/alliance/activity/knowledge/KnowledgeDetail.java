/*
 * Holds one knowledge article's full record: name, body, picture address, creation time, praise
 * and collect counts, and the isPraise and isCollect flags. Every field, counts and flags
 * included, is a String, so callers must parse counts before doing arithmetic and compare flags as
 * text.
 */
package com.torrivia.alliance.activity.knowledge;

public class KnowledgeDetail {
    /**
     * A count kept as text; a null or non-numeric value must be handled by whoever parses it.
     */
    private String collectCnt;
    private String createTime;
    private String detail;
    private String imageUrl;
    private String isCollect;
    private String isPraise;
    private String name;
    private String praiseCnt;

    public String getCollectCnt() {
        return collectCnt;
    }

    public void setCollectCnt(String collectCnt) {
        this.collectCnt = collectCnt;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }

    public String getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(String isPraise) {
        this.isPraise = isPraise;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPraiseCnt() {
        return praiseCnt;
    }

    public void setPraiseCnt(String praiseCnt) {
        this.praiseCnt = praiseCnt;
    }
}
