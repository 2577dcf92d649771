package com.mimetor.sjscomplain.bean;

/**
 * 用户信息
 */
public class InfoBean {

	private String name;// 姓名
	private String danwei;// 所在单位
	private String phoneNum;// 手机号
	private String shenfenNum;// 身份证号
	private String email;// 邮箱
	private String dizhi;// 地址
	private String sex;// 性别

	public String getName() {
		return name;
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

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}
}
