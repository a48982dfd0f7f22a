/*
 * Pairs a name with a list of ConfirmCaptainChildBean items. name is a public field with no
 * accessors, while the list's getter and setter return and store the same reference.
 */
package com.torrivia.alliance.bean;

import java.util.List;

public class ConfirmCaptainBean{

    public String name;
    public List<ConfirmCaptainChildBean> confirmCaptainChildBeans;

    public List<ConfirmCaptainChildBean> getConfirmCaptainChildBeans() {
        return confirmCaptainChildBeans;
    }

    public void setConfirmCaptainChildBeans(List<ConfirmCaptainChildBean> confirmCaptainChildBeans) {
        this.confirmCaptainChildBeans = confirmCaptainChildBeans;
    }
}
