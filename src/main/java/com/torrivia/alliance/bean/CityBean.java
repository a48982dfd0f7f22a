package com.torrivia.alliance.bean;

import java.io.Serializable;

/**
 * The chosen city, kept by SharePreferenceUtils as JSON.
 */
public class CityBean implements Serializable {
}
