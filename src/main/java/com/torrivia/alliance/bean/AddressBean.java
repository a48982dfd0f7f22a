/*
 * Holds one address record as plain fields: the recipient's name, phone and address text;
 * province, city and town, each kept as an id and a name; and a default flag. Being Serializable,
 * an instance can go in an Intent extra or a Bundle.
 */
package com.torrivia.alliance.bean;

import java.io.Serializable;

public class AddressBean implements Serializable {
    private String addressId;
    private String cityId;
    private String cityName;
    /**
     * def is a primitive, so it reads false until set and can never be null, unlike every other
     * field here.
     */
    private boolean def;
    private String phone;
    /**
     * Each id and its name are separate fields with separate setters. Changing provinceId does not
     * change provinceName, so callers must keep the two in step.
     */
    private String provinceId;
    private String provinceName;
    private String recipientAddress;
    private String recipientName;
    private String townId;
    private String townName;

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public boolean isDef() {
        return def;
    }

    public void setDef(boolean def) {
        this.def = def;
    }

    /**
     * phone is stored as text with no format check.
     */
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getRecipientAddress() {
        return recipientAddress;
    }

    public void setRecipientAddress(String recipientAddress) {
        this.recipientAddress = recipientAddress;
    }

    public String getRecipientName() {
        return recipientName;
    }

    public void setRecipientName(String recipientName) {
        this.recipientName = recipientName;
    }

    public String getTownId() {
        return townId;
    }

    public void setTownId(String townId) {
        this.townId = townId;
    }

    public String getTownName() {
        return townName;
    }

    public void setTownName(String townName) {
        this.townName = townName;
    }
}
