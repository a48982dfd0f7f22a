package com.torrivia.alliance.activity.base;

/**
 * The older screens' name for base.ViewHolder.
 */
public class ViewHolder extends com.torrivia.alliance.base.ViewHolder {
}
