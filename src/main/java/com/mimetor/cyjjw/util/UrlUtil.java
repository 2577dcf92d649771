package com.mimetor.cyjjw.util;

/**
 * 地址工具类
 */
public class UrlUtil {
	
	/**
	 * 服务器地址
	 */
	public static  String SERVER_URL = "http://203.0.113.10";
}
