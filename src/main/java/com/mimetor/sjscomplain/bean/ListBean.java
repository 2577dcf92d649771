package com.mimetor.sjscomplain.bean;

/**
 * 投诉列表项
 */
public class ListBean {

	private String id;// ID
	private String title;// 投诉标题
	private String datetime;// 提交时间

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getDatetime() {
		return datetime;
	}
}
