/*
 * Gson target for the knowledge page reply: the code inherited from TempBaseBean plus data, the
 * Knowledge entries of one page.
 */
package com.torrivia.alliance.activity.knowledge;

import com.torrivia.alliance.activity.bean.TempBaseBean;

import java.util.ArrayList;

/**
 * 用于封装 所有 的 学堂 的信息bean
 */
public class KnowledgeBean extends TempBaseBean {
	private ArrayList<Knowledge> data;

	public ArrayList<Knowledge> getData() {
		return data;
	}
	public void setData(ArrayList<Knowledge> data) {
		this.data = data;
	}
	

}
