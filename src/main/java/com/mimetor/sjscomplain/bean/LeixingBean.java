/*
 * Holds a single complaint-type string, null until set.
 */
package com.mimetor.sjscomplain.bean;

/**
 * 类型bean
 */
public class LeixingBean {

	private String toustype;// 投诉类型

	public String getToustype() {
		return toustype;
	}

	public void setToustype(String toustype) {
		this.toustype = toustype;
	}
}
