/*
 * Holds a single company name, read and written through its getter and setter.
 */
package com.torrivia.alliance.bean;

public class OrganizeBean {
    private String companyName;

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }
}
