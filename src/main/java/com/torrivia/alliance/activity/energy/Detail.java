/*
 * Plain data holder for one activity's detail. Every field is private and has a matching getter
 * and setter, with no validation and no derived state. All scalar fields are Strings, even counts,
 * times and flags, and the list fields are lists of string-to-string maps. All typing and parsing
 * is therefore left to whoever reads the object.
 */
package com.torrivia.alliance.activity.energy;

import java.util.List;
import java.util.Map;

public class Detail {

	/**
	 * Name, site and the two counts are kept as text exactly as set. applyCount and targetCount
	 * must be parsed before any comparison or progress math, and null means the value was never
	 * set.
	 */
	private String activityName;
	private String site;
	private String applyCount;
	private String targetCount;
	private String description;
	private String context;
	/**
	 * Counters and their flags are separate strings. Nothing here ties praiseNum to priaseFlag or
	 * collectNum to collectFlag, so the caller must keep each pair consistent when one of them
	 * changes.
	 */
	private String praiseNum;
	private String collectNum;
	private String priaseFlag;
	private String collectFlag;
	/**
	 * The time fields (beginTime, endTime, currentTime and the validity pair) are unparsed
	 * strings. No format is enforced, so ordering or comparing them needs parsing by the caller.
	 */
	private String beginTime;
	private String endTime;
	private String coin;
	/**
	 * Each entry is one untyped record of string keys and values, and this class fixes no key set.
	 */
	private List<Map<String, String>> applyScoresDtos;
	private String isApply;
	private String currentTime;
	private String validityBegin;
	private String validityEnd;
	private String applyFlag;

	/**
	 * The list fields are held by reference: setters store the given list, and getters return that
	 * same list. Edits made through a getter therefore change this object's state.
	 */
	private List<Map<String, String>> activityImages;
	private List<Map<String, String>> activityTags;
	private List<Map<String, String>> activityEvoles;
	private List<Map<String, String>> undertakers;
	private List<Map<String, String>> coordinators;
	private List<Map<String, String>> hostUnitDtos;
	/**
	 * resumeFlag, like the other flags, is free text, and no set of allowed values is checked.
	 */
	private String resumeFlag;
	private List<Map<String, String>> grade;
	
	
	/**
	 * Returns the stored list itself, or null if setGrade was never called.
	 */
	public List<Map<String, String>> getGrade() {
		return grade;
	}

	public void setGrade(List<Map<String, String>> grade) {
		this.grade = grade;
	}

	public String getResumeFlag() {
		return resumeFlag;
	}

	public void setResumeFlag(String resumeFlag) {
		this.resumeFlag = resumeFlag;
	}

	public List<Map<String, String>> getHostUnitDtos() {
		return hostUnitDtos;
	}

	public void setHostUnitDtos(List<Map<String, String>> hostUnitDtos) {
		this.hostUnitDtos = hostUnitDtos;
	}

	public List<Map<String, String>> getCoordinators() {
		return coordinators;
	}

	public void setCoordinators(List<Map<String, String>> coordinators) {
		this.coordinators = coordinators;
	}

	public List<Map<String, String>> getUndertakers() {
		return undertakers;
	}

	public void setUndertakers(List<Map<String, String>> undertakers) {
		this.undertakers = undertakers;
	}
	
	public List<Map<String, String>> getActivityEvoles() {
		return activityEvoles;
	}

	public void setActivityEvoles(List<Map<String, String>> activityEvoles) {
		this.activityEvoles = activityEvoles;
	}

	public List<Map<String, String>> getActivityTags() {
		return activityTags;
	}

	public void setActivityTags(List<Map<String, String>> activityTags) {
		this.activityTags = activityTags;
	}

	public List<Map<String, String>> getActivityImages() {
		return activityImages;
	}

	public void setActivityImages(List<Map<String, String>> activityImages) {
		this.activityImages = activityImages;
	}

	public String getApplyFlag() {
		return applyFlag;
	}

	public void setApplyFlag(String applyFlag) {
		this.applyFlag = applyFlag;
	}

	public String getValidityBegin() {
		return validityBegin;
	}

	public void setValidityBegin(String validityBegin) {
		this.validityBegin = validityBegin;
	}

	public String getValidityEnd() {
		return validityEnd;
	}

	public void setValidityEnd(String validityEnd) {
		this.validityEnd = validityEnd;
	}

	public String getActivityName() {
		return activityName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public String getSite() {
		return site;
	}

	public void setSite(String site) {
		this.site = site;
	}

	public String getApplyCount() {
		return applyCount;
	}

	public void setApplyCount(String applyCount) {
		this.applyCount = applyCount;
	}

	public String getTargetCount() {
		return targetCount;
	}

	public void setTargetCount(String targetCount) {
		this.targetCount = targetCount;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getContext() {
		return context;
	}

	public void setContext(String context) {
		this.context = context;
	}

	public String getPraiseNum() {
		return praiseNum;
	}

	public void setPraiseNum(String praiseNum) {
		this.praiseNum = praiseNum;
	}

	public String getCollectNum() {
		return collectNum;
	}

	public void setCollectNum(String collectNum) {
		this.collectNum = collectNum;
	}

	public String getPriaseFlag() {
		return priaseFlag;
	}

	public void setPriaseFlag(String priaseFlag) {
		this.priaseFlag = priaseFlag;
	}

	public String getCollectFlag() {
		return collectFlag;
	}

	public void setCollectFlag(String collectFlag) {
		this.collectFlag = collectFlag;
	}

	public String getCoin() {
		return coin;
	}

	public void setCoin(String coin) {
		this.coin = coin;
	}

	public List<Map<String, String>> getApplyScoresDtos() {
		return applyScoresDtos;
	}

	public void setApplyScoresDtos(List<Map<String, String>> applyScoresDtos) {
		this.applyScoresDtos = applyScoresDtos;
	}

	/**
	 * isApply and applyFlag are separate fields, and setting one never updates the other.
	 */
	public String getIsApply() {
		return isApply;
	}

	public void setIsApply(String isApply) {
		this.isApply = isApply;
	}

	public String getCurrentTime() {
		return currentTime;
	}

	public void setCurrentTime(String currentTime) {
		this.currentTime = currentTime;
	}

	public String getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

}
