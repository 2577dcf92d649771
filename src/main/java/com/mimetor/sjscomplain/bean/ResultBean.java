/*
 * Holds one complaint outcome as three Strings. successful is text rather than a boolean, so
 * callers must compare its value as a string.
 */
package com.mimetor.sjscomplain.bean;

/**
 * 投诉结果
 */
public class ResultBean {

	private String message;// 提示信息
	private String bianhao;// 投诉编号
	private String successful;// 是否投诉成功

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getBianhao() {
		return bianhao;
	}

	public void setBianhao(String bianhao) {
		this.bianhao = bianhao;
	}

	public String getSuccessful() {
		return successful;
	}

	public void setSuccessful(String successful) {
		this.successful = successful;
	}
}
