/*
 * Holds eight String values for one record behind plain getters and setters, with no validation,
 * no defaults other than null, and no link between fields.
 */
package com.torrivia.alliance.bean;

public class AssnBean {
    private String assnId;

    /**
     * favoriteNum and thumbNum are kept as text, not numbers; a caller that adds to them must
     * parse them first, and Integer.parseInt throws NumberFormatException on null or non-digit
     * text.
     */
    private String favoriteNum;
    private String level;
    private String logo;
    private String name;
    private String sysFontUserId;
    private String thumbNum;
    private String typeName;

    public String getFavoriteNum() {
        return favoriteNum;
    }

    public void setFavoriteNum(String favoriteNum) {
        this.favoriteNum = favoriteNum;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSysFontUserId() {
        return sysFontUserId;
    }

    public void setSysFontUserId(String sysFontUserId) {
        this.sysFontUserId = sysFontUserId;
    }

    public String getThumbNum() {
        return thumbNum;
    }

    public void setThumbNum(String thumbNum) {
        this.thumbNum = thumbNum;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getAssnId() {
        return assnId;
    }

    public void setAssnId(String assnId) {
        this.assnId = assnId;
    }
}
