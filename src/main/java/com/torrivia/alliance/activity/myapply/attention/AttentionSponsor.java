/*
 * Plain data holder for one followed sponsor shown as a card. It holds the id, short name,
 * activity count, fan count and logo location, each kept as a string so it can go straight into a
 * text view.
 */
package com.torrivia.alliance.activity.myapply.attention;

//赞助商
public class AttentionSponsor {
	private String sponsorId;//id
	private String shortName;
	/**
	 * The counts stay strings, and the adapter appends a caption to them without parsing, so
	 * whatever text the server sends is shown as given.
	 */
	private String actCnt;
	private String fansCnt;
	private String sponsorLogo;
	public String getSponsorId() {
		return sponsorId;
	}
	public void setSponsorId(String sponsorId) {
		this.sponsorId = sponsorId;
	}
	public String getShortName() {
		return shortName;
	}
	public void setShortName(String shortName) {
		this.shortName = shortName;
	}
	public String getActCnt() {
		return actCnt;
	}
	public void setActCnt(String actCnt) {
		this.actCnt = actCnt;
	}
	public String getFansCnt() {
		return fansCnt;
	}
	public void setFansCnt(String fansCnt) {
		this.fansCnt = fansCnt;
	}
	public String getSponsorLogo() {
		return sponsorLogo;
	}
	public void setSponsorLogo(String sponsorLogo) {
		this.sponsorLogo = sponsorLogo;
	}
	
	
}
