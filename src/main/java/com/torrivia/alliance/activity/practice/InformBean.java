/*
 * Plain holder for one notice. Its fields are named after the server's JSON keys, from sa_id
 * through sa_content, and it has only getters and setters.
 */
package com.torrivia.alliance.activity.practice;

public class InformBean {

	private String sa_id;
	private String sa_name;
	private String image;
	/**
	 * The key is spelled "sa_postion", the same as the one InformActivity reads from the JSON.
	 */
	private String sa_postion;
	private String sa_begintime;
	private String sa_endtime;
	private String sa_content;
	
	public String getSa_id() {
		return sa_id;
	}
	public void setSa_id(String sa_id) {
		this.sa_id = sa_id;
	}
	public String getSa_name() {
		return sa_name;
	}
	public void setSa_name(String sa_name) {
		this.sa_name = sa_name;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public String getSa_postion() {
		return sa_postion;
	}
	public void setSa_postion(String sa_postion) {
		this.sa_postion = sa_postion;
	}
	public String getSa_begintime() {
		return sa_begintime;
	}
	public void setSa_begintime(String sa_begintime) {
		this.sa_begintime = sa_begintime;
	}
	public String getSa_endtime() {
		return sa_endtime;
	}
	public void setSa_endtime(String sa_endtime) {
		this.sa_endtime = sa_endtime;
	}
	public String getSa_content() {
		return sa_content;
	}
	public void setSa_content(String sa_content) {
		this.sa_content = sa_content;
	}
}
