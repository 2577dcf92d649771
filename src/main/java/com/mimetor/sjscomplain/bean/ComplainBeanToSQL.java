/*
 * Flat serializable record of a complaint held as strings only: complaint text and place,
 * complainant details, handling fields and media references. Unlike ComplainBean, the pictures,
 * video and voices are Strings rather than byte arrays, with room for five pictures and two voice
 * items. Every setter stores the value as given, with no checks, trimming or copying. Every getter
 * returns null until its setter is called.
 */
package com.mimetor.sjscomplain.bean;

import java.io.Serializable;

/**
 * 投诉信息
 */
public class ComplainBeanToSQL  implements Serializable{
	/**
	 * No serialVersionUID is declared, so Java computes one from the class shape. Adding, removing
	 * or retyping a field changes it, and earlier serialized instances no longer read back.
	 */
	private String complainNeirong;// 投诉内容
	private String complainDanwei;//所在单位
	private String complainQuxian;//所辖区县
	private String complainWeizhi;//投诉位置
	private String name;// 姓名
	/**
	 * sex, shenfenNum, email and dizhi are free text; this class checks no format.
	 */
	private String sex;
	private String danwei;//投诉人所在单位
	private String phoneNum;// 手机号
	private String shenfenNum;
	private String email;
	private String dizhi;
	/**
	 * time is a String, so its format is whatever the caller writes.
	 */
	private String time;
	/**
	 * huifu and baomi are Strings, not booleans or enums, so this class accepts any text for them.
	 */
	private String huifu;
	private String baomi;
	private String x;
	private String y;
	
	private String complainName;
	private String complainZhiwu;
	/**
	 * Media fields hold text, not file bytes. Turning a ComplainBean attachment into one of these
	 * needs a conversion this class does not perform.
	 */
	private String complainVedio;
	private String complainPictrue1;
	private String complainPictrue2;
	private String complainPictrue3;
	private String complainPictrue4;
	private String complainPictrue5;
	private String complainVoice1;
	private String complainVoice2;
	
	private String complainFaSong;
	
	
	public String getComplainFaSong() {
		return complainFaSong;
	}

	public void setComplainFaSong(String complainFaSong) {
		this.complainFaSong = complainFaSong;
	}

	public String getHuifu() {
		return huifu;
	}

	public void setHuifu(String huifu) {
		this.huifu = huifu;
	}

	public String getBaomi() {
		return baomi;
	}

	public void setBaomi(String baomi) {
		this.baomi = baomi;
	}

	public String getComplainVedio() {
		return complainVedio;
	}

	public void setComplainVedio(String complainVedio) {
		this.complainVedio = complainVedio;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	/**
	 * Getters and setters are not kept in field order (getName sits apart from setName), so search
	 * by name when changing a property.
	 */
	public String getName() {
		return name;
	}
	
	

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDanwei() {
		return danwei;
	}

	public void setDanwei(String danwei) {
		this.danwei = danwei;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public String getShenfenNum() {
		return shenfenNum;
	}

	public void setShenfenNum(String shenfenNum) {
		this.shenfenNum = shenfenNum;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getDizhi() {
		return dizhi;
	}

	public void setDizhi(String dizhi) {
		this.dizhi = dizhi;
	}

	public String getComplainQuxian() {
		return complainQuxian;
	}

	public void setComplainQuxian(String complainQuxian) {
		this.complainQuxian = complainQuxian;
	}

	public String getComplainName() {
		return complainName;
	}

	public void setComplainName(String complainName) {
		this.complainName = complainName;
	}

	public String getComplainDanwei() {
		return complainDanwei;
	}

	public void setComplainDanwei(String complainDanwei) {
		this.complainDanwei = complainDanwei;
	}

	public String getComplainZhiwu() {
		return complainZhiwu;
	}

	public void setComplainZhiwu(String complainZhiwu) {
		this.complainZhiwu = complainZhiwu;
	}

	public String getComplainNeirong() {
		return complainNeirong;
	}

	public void setComplainNeirong(String complainNeirong) {
		this.complainNeirong = complainNeirong;
	}

	public String getComplainPictrue1() {
		return complainPictrue1;
	}

	public void setComplainPictrue1(String complainPictrue1) {
		this.complainPictrue1 = complainPictrue1;
	}

	public String getComplainPictrue2() {
		return complainPictrue2;
	}

	public void setComplainPictrue2(String complainPictrue2) {
		this.complainPictrue2 = complainPictrue2;
	}

	public String getComplainPictrue3() {
		return complainPictrue3;
	}

	public void setComplainPictrue3(String complainPictrue3) {
		this.complainPictrue3 = complainPictrue3;
	}

	public String getComplainPictrue4() {
		return complainPictrue4;
	}

	public void setComplainPictrue4(String complainPictrue4) {
		this.complainPictrue4 = complainPictrue4;
	}

	public String getComplainPictrue5() {
		return complainPictrue5;
	}

	public void setComplainPictrue5(String complainPictrue5) {
		this.complainPictrue5 = complainPictrue5;
	}

	public String getComplainVoice1() {
		return complainVoice1;
	}

	public void setComplainVoice1(String complainVoice1) {
		this.complainVoice1 = complainVoice1;
	}

	public String getComplainVoice2() {
		return complainVoice2;
	}

	public void setComplainVoice2(String complainVoice2) {
		this.complainVoice2 = complainVoice2;
	}

	public String getComplainWeizhi() {
		return complainWeizhi;
	}

	public void setComplainWeizhi(String complainWeizhi) {
		this.complainWeizhi = complainWeizhi;
	}

	/**
	 * x and y are plain Strings, stored and returned with no parsing or range check.
	 */
	public String getX() {
		return x;
	}

	public void setX(String x) {
		this.x = x;
	}

	public String getY() {
		return y;
	}

	public void setY(String y) {
		this.y = y;
	}
	
}
