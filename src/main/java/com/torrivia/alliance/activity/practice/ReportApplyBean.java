/*
 * Holds one entry of the report application list as plain string properties with getters and
 * setters. ReportApplyActivity builds a list of these from the reply's "data" array through
 * Handler_Json.JsonToBean. ReportApplyAdapter displays activityName, requirementsToStr and status,
 * and a row tap passes acr_id and status to the details screen.
 */
package com.torrivia.alliance.activity.practice;

/**
 * 创业实习列表实体类
 */
public class ReportApplyBean {
	private String seId;
	private String activityId;
	private String activityName;
	private String sePurpose;
	private String seType;
	private String seAddress;
	private String seDesc;
	private String seReply;
	private String sponsorName;
	/**
	 * Sent as the "as_id" extra when a row is tapped in ReportApplyActivity.
	 */
	private String acr_id;
	private String pro_name;
	/**
	 * Compared as text; the adapter gives "0" and "1" the same badge.
	 */
	private String status;  //0待审核,1待回复 ,2已回复
	/**
	 * May hold the four-character text "null", which the adapter shows as blank.
	 */
	private String requirementsToStr;//项目要求
	
	public String getSeId() {
		return seId;
	}
	public void setSeId(String seId) {
		this.seId = seId;
	}
	public String getActivityId() {
		return activityId;
	}
	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}
	public String getActivityName() {
		return activityName;
	}
	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}
	public String getSePurpose() {
		return sePurpose;
	}
	public void setSePurpose(String sePurpose) {
		this.sePurpose = sePurpose;
	}
	public String getSeType() {
		return seType;
	}
	public void setSeType(String seType) {
		this.seType = seType;
	}
	public String getSeAddress() {
		return seAddress;
	}
	public void setSeAddress(String seAddress) {
		this.seAddress = seAddress;
	}
	public String getSeDesc() {
		return seDesc;
	}
	public void setSeDesc(String seDesc) {
		this.seDesc = seDesc;
	}
	public String getSeReply() {
		return seReply;
	}
	public void setSeReply(String seReply) {
		this.seReply = seReply;
	}
	public String getSponsorName() {
		return sponsorName;
	}
	public void setSponsorName(String sponsorName) {
		this.sponsorName = sponsorName;
	}
	public String getAcr_id() {
		return acr_id;
	}
	public void setAcr_id(String acr_id) {
		this.acr_id = acr_id;
	}
	public String getPro_name() {
		return pro_name;
	}
	public void setPro_name(String pro_name) {
		this.pro_name = pro_name;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	
	public String getRequirementsToStr() {
		return requirementsToStr;
	}
	public void setRequirementsToStr(String requirementsToStr) {
		this.requirementsToStr = requirementsToStr;
	}
}
