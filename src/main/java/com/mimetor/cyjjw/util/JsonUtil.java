/*
 * Turns server response text into Java values: resolveTrust reads one field from a JSON object,
 * and the other methods parse a JSON array into a list of beans with one shared Gson instance.
 */
package com.mimetor.cyjjw.util;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mimetor.sjscomplain.bean.DtailBean;
import com.mimetor.sjscomplain.bean.LeixingBean;
import com.mimetor.sjscomplain.bean.ListBean;
import com.mimetor.sjscomplain.bean.ResultBean;
import com.mimetor.sjscomplain.bean.XingtouBean;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

public class JsonUtil {

	static Gson gson = new Gson();

	/**
	 * 返回 successful 字段的值，没有时返回空串
	 * 
	 * @param json
	 * 
	 * @return
	 * @throws Exception
	 */
	public static String resolveTrust(String json) throws Exception {
		String s = "";
		// Throws if json is not a JSON object; isNull is true both for a missing key and for a
		// JSON null, so both cases give the empty string.
		JSONObject jsonObj = new JSONObject(json);
		if (!jsonObj.isNull("successful")) {
			s = jsonObj.getString("successful");
		}
		Log.v("test", "s:" + s);
		return s;
	}

	public static ArrayList<XingtouBean> getDataXingtou(String jsonData) {
		// The anonymous TypeToken subclass keeps the element type despite erasure, so Gson builds
		// XingtouBean objects rather than maps; malformed text throws, and null input gives null.
		Type listType = new TypeToken<ArrayList<XingtouBean>>() {
		}.getType();
		return gson.fromJson(jsonData, listType);
	}

	public static ArrayList<LeixingBean> getLeixingData(String jsonData) {
		Type listType = new TypeToken<ArrayList<LeixingBean>>() {
		}.getType();
		return gson.fromJson(jsonData, listType);
	}

	public static ArrayList<ListBean> getListData(String jsonData) {
		Type listType = new TypeToken<ArrayList<ListBean>>() {
		}.getType();
		return gson.fromJson(jsonData, listType);
	}

	public static ArrayList<DtailBean> getDtailData(String jsonData) {
		Type listType = new TypeToken<ArrayList<DtailBean>>() {
		}.getType();
		return gson.fromJson(jsonData, listType);
	}

	public static ArrayList<ResultBean> putAnjian(String jsonData) {
		Type listType = new TypeToken<ArrayList<ResultBean>>() {
		}.getType();
		return gson.fromJson(jsonData, listType);
	}
}
