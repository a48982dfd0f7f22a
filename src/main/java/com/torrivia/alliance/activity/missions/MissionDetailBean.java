/*
 * Gson model of the task-sheet detail response. code and message come from TempBaseBean, and data
 * carries the job id, the form id passed on to the form screen and the HTML detail shown in the
 * WebView.
 */
package com.torrivia.alliance.activity.missions;

import com.torrivia.alliance.activity.bean.TempBaseBean;

public class MissionDetailBean extends TempBaseBean {

	private MissionDetail data;

	public MissionDetail getData() {
		return data;
	}

	public void setData(MissionDetail data) {
		this.data = data;
	}

	public class MissionDetail {

		private String jobId;
		private String formId;
		private String detail;

		public String getJobId() {
			return jobId;
		}

		public void setJobId(String jobId) {
			this.jobId = jobId;
		}

		public String getFormId() {
			return formId;
		}

		public void setFormId(String formId) {
			this.formId = formId;
		}

		public String getDetail() {
			return detail;
		}

		public void setDetail(String detail) {
			this.detail = detail;
		}

	}
}
