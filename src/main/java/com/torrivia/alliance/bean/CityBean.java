package com.torrivia.alliance.bean;

/**
 * The chosen city, kept by SharePreferenceUtils as JSON: the city of activity.city.
 */
public class CityBean extends com.torrivia.alliance.activity.city.CityBean {
}
