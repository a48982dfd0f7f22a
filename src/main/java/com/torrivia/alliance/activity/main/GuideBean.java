/*
 * Serializable holder of three show flags, all false until set; GuideView posts a new instance on
 * the EventBus when its last guide step is tapped, so subscribers receive every flag false.
 */
package com.torrivia.alliance.activity.main;

import java.io.Serializable;

/**
 * 引导类
 */
public class GuideBean implements Serializable {
	/**
	 * Fixed stream identifier for Java serialization of this class.
	 */
	private static final long	serialVersionUID	= -6503811160235803048L;
	private boolean				isShowHome			= false;
	private boolean				isShowSquare		= false;

	private boolean				isShowUser			= false;

	public boolean isShowHome() {
		return isShowHome;
	}

	public void setShowHome(boolean isShowHome) {
		this.isShowHome = isShowHome;
	}

	public boolean isShowSquare() {
		return isShowSquare;
	}

	public void setShowSquare(boolean isShowSquare) {
		this.isShowSquare = isShowSquare;
	}

	public boolean isShowUser() {
		return isShowUser;
	}

	public void setShowUser(boolean isShowUser) {
		this.isShowUser = isShowUser;
	}

}
