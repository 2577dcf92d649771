/*
 * Plain holder for one complaint's detail as text: identifiers, title and content, times, handling
 * status, handler, feedback, and references to up to three pictures and one video. Unlike
 * ComplainBean it is not Serializable, and it keeps media as Strings rather than bytes.
 */
package com.mimetor.sjscomplain.bean;

/**
 * 明细
 */
public class DtailBean {
	/**
	 * id and bianhao are separate fields, both plain Strings set independently.
	 */
	private String id;// ID
	private String title;// 投诉标题
	private String tsnr;// 投诉内容
	private String btsqx;// 被投诉区县
	/**
	 * tjsj and clsj hold times as text, so no parsing or ordering happens here.
	 */
	private String tjsj;// 提交时间
	private String clzt;// 处理状态
	private String clr;// 处理人
	private String clsj;// 处理时间
	/**
	 * Media fields hold text rather than file contents.
	 */
	private String pictrue1;
	private String pictrue2;
	private String pictrue3;
	private String vedio;
	private String bianhao;
	private String yjfk;//处理结果意见反馈

	public String getYjfk() {
		return yjfk;
	}

	public void setYjfk(String yjfk) {
		this.yjfk = yjfk;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTsnr() {
		return tsnr;
	}

	public void setTsnr(String tsnr) {
		this.tsnr = tsnr;
	}

	public String getBtsqx() {
		return btsqx;
	}

	public void setBtsqx(String btsqx) {
		this.btsqx = btsqx;
	}

	public String getTjsj() {
		return tjsj;
	}

	public void setTjsj(String tjsj) {
		this.tjsj = tjsj;
	}

	public String getClzt() {
		return clzt;
	}

	public void setClzt(String clzt) {
		this.clzt = clzt;
	}

	public String getClr() {
		return clr;
	}

	public void setClr(String clr) {
		this.clr = clr;
	}

	public String getClsj() {
		return clsj;
	}

	public void setClsj(String clsj) {
		this.clsj = clsj;
	}

	public String getPictrue1() {
		return pictrue1;
	}

	public void setPictrue1(String pictrue1) {
		this.pictrue1 = pictrue1;
	}

	public String getPictrue2() {
		return pictrue2;
	}

	public void setPictrue2(String pictrue2) {
		this.pictrue2 = pictrue2;
	}

	public String getPictrue3() {
		return pictrue3;
	}

	public void setPictrue3(String pictrue3) {
		this.pictrue3 = pictrue3;
	}

	public String getVedio() {
		return vedio;
	}

	public void setVedio(String vedio) {
		this.vedio = vedio;
	}

	public String getBianhao() {
		return bianhao;
	}

	public void setBianhao(String bianhao) {
		this.bianhao = bianhao;
	}

	/**
	 * Each null field shows as "null" in the text.
	 */
	@Override
	public String toString() {
		return "DtailBean [id=" + id + ", title=" + title + ", tsnr=" + tsnr
				+ ", btsqx=" + btsqx + ", tjsj=" + tjsj + ", clzt=" + clzt
				+ ", clr=" + clr + ", clsj=" + clsj + ", pictrue1=" + pictrue1
				+ ", pictrue2=" + pictrue2 + ", pictrue3=" + pictrue3
				+ ", vedio=" + vedio + ", bianhao=" + bianhao + "]";
	}
}
