/*
 * A Serializable holder pairing a wish type's display name with its value string. With no
 * serialVersionUID declared, the JVM computes the id from the class shape.
 */
package com.torrivia.alliance.bean;

import java.io.Serializable;

public class WishTypeBean implements Serializable {

    private String wishTypeName;
    private String wishTypeValue;

    public String getWishTypeName() {
        return wishTypeName;
    }

    public void setWishTypeName(String wishTypeName) {
        this.wishTypeName = wishTypeName;
    }

    public String getWishTypeValue() {
        return wishTypeValue;
    }

    public void setWishTypeValue(String wishTypeValue) {
        this.wishTypeValue = wishTypeValue;
    }
}
