package com.mimetor.sjscomplain.bean;

/**
 * 位置
 */
public class XingtouBean {

	private String name;// 名称
	private String x;// 纬度
	private String y;// 经度

	public String getName() {
		return name;
	}

	public String getX() {
		return x;
	}

	public String getY() {
		return y;
	}
}
