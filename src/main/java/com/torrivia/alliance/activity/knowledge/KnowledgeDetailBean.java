/*
 * Gson target for the knowledge detail reply: the inherited code, which KnowledgeDetailActivity
 * checks, plus one KnowledgeDetail in data.
 */
package com.torrivia.alliance.activity.knowledge;

import com.torrivia.alliance.activity.bean.TempBaseBean;

/**
 * 用于封装学堂 详情 的信息bean
 */
public class KnowledgeDetailBean extends TempBaseBean {

	private KnowledgeDetail data;

	public KnowledgeDetail getData() {
		return data;
	}

	public void setData(KnowledgeDetail data) {
		this.data = data;
	}

}
