package com.torrivia.alliance.base;

/**
 * The title bar handed to SplashActivity.getTitlebar; BaseActivity builds the bar itself.
 */
public class BaseTitleBar {
}
