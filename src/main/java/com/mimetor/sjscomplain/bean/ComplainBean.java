/*
 * Serializable carrier of one complaint: five text fields, plus up to three pictures and one video
 * as raw bytes. UpLoadUtil fills the media from files and writes the bean to the server as a
 * Java-serialized object. The receiving end can deserialize it only with a class of the same name
 * and this same serialVersionUID.
 */
package com.mimetor.sjscomplain.bean;

import java.io.Serializable;
import java.util.Arrays;

/**
 * 投诉信息
 */
public class ComplainBean  implements Serializable{
	/**
	 * Fixed, so that serialized instances are matched by this value rather than one computed from
	 * the class layout.
	 */
	private static final long serialVersionUID = -1L;
	private String complainLeixing;// 投诉类型
	private String complainBiaoti;// 投诉标题
	private String complainNeirong;// 投诉内容
	private String name;// 姓名
	private String phoneNum;// 手机号
	/**
	 * The byte arrays stay null until set. Setters store the array passed in without copying it,
	 * so later changes to that array show here.
	 */
	private byte[] complainPictrue1;
	private byte[] complainPictrue2;
	private byte[] complainPictrue3;
	private byte[] complainVedio;
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public String getComplainLeixing() {
		return complainLeixing;
	}

	public void setComplainLeixing(String complainLeixing) {
		this.complainLeixing = complainLeixing;
	}

	public String getComplainBiaoti() {
		return complainBiaoti;
	}

	public void setComplainBiaoti(String complainBiaoti) {
		this.complainBiaoti = complainBiaoti;
	}

	public String getComplainNeirong() {
		return complainNeirong;
	}

	public void setComplainNeirong(String complainNeirong) {
		this.complainNeirong = complainNeirong;
	}

	public byte[] getComplainPictrue1() {
		return complainPictrue1;
	}

	public void setComplainPictrue1(byte[] complainPictrue1) {
		this.complainPictrue1 = complainPictrue1;
	}

	public byte[] getComplainPictrue2() {
		return complainPictrue2;
	}

	public void setComplainPictrue2(byte[] complainPictrue2) {
		this.complainPictrue2 = complainPictrue2;
	}

	public byte[] getComplainPictrue3() {
		return complainPictrue3;
	}

	public void setComplainPictrue3(byte[] complainPictrue3) {
		this.complainPictrue3 = complainPictrue3;
	}

	public byte[] getComplainVedio() {
		return complainVedio;
	}

	public void setComplainVedio(byte[] complainVedio) {
		this.complainVedio = complainVedio;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	@Override
	public String toString() {
		// Arrays.toString prints every byte of each attachment, so the text grows with the file
		// sizes; an unset array prints as "null".
		return "ComplainBean [complainLeixing=" + complainLeixing
				+ ", complainBiaoti=" + complainBiaoti + ", complainNeirong="
				+ complainNeirong + ", name=" + name + ", phoneNum=" + phoneNum
				+ ", complainPictrue1=" + Arrays.toString(complainPictrue1)
				+ ", complainPictrue2=" + Arrays.toString(complainPictrue2)
				+ ", complainPictrue3=" + Arrays.toString(complainPictrue3)
				+ ", complainVedio=" + Arrays.toString(complainVedio) + "]";
	}
}
