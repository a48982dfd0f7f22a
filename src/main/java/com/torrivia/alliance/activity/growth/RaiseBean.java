/*
 * Holds one score item for a user: userId, item, display name and score, each a String with a
 * plain getter and setter.
 */
package com.torrivia.alliance.activity.growth;

public class RaiseBean {

	private String userId;
	private String appraiseItem;
	private String appraiseName;
	/**
	 * The score is text, so callers must parse it before comparing or summing.
	 */
	private String appraiseScore;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getAppraiseItem() {
		return appraiseItem;
	}

	public void setAppraiseItem(String appraiseItem) {
		this.appraiseItem = appraiseItem;
	}

	public String getAppraiseName() {
		return appraiseName;
	}

	public void setAppraiseName(String appraiseName) {
		this.appraiseName = appraiseName;
	}

	public String getAppraiseScore() {
		return appraiseScore;
	}

	public void setAppraiseScore(String appraiseScore) {
		this.appraiseScore = appraiseScore;
	}

}
