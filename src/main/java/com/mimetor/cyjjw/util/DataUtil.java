/*
 * Fetches data from the server. Each public method builds a URL with an m= action under
 * UrlUtil.SERVER_URL, plus a small JSON body, and passes both to getContent, which POSTs the body
 * and returns the decoded response text. Every public method catches any failure, prints its stack
 * trace and returns null, so callers must check for null before parsing the text, for example with
 * JsonUtil.
 */
package com.mimetor.cyjjw.util;

import java.net.URLDecoder;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class DataUtil {

	private static final String CONTENT_TYPE_TEXT_JSON = "text/json";
	private static final String APPLICATION_JSON = "application/json";

	private static final String KEY = "YOUR_KEY";

	public static String getLeixingData() {

		String urlString = UrlUtil.SERVER_URL + "/ydhl.does?m=TousType";

		String encoderJson = "{\"Num\":\"\",\"Size\":\"10\"}";

		String temp = null;
		try {
			temp = getContent(urlString, encoderJson);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return temp;
	}

	public static String getDataXingtou() {

		String urlString = UrlUtil.SERVER_URL + "/ydhl.does?m=getXingtou";

		String encoderJson = "{\"Num\":\"\",\"Size\":\"10\"}";

		String temp = null;
		try {
			temp = getContent(urlString, encoderJson);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return temp;
	}

	public static String getListData(int pageNum) {// 传递分页码值

		String urlString = UrlUtil.SERVER_URL + "/ydhl.does?m=getListInfo";

		// The page number is sent as a JSON string with a fixed page size of 10, e.g. pageNum 3
		// sends {"Num":"3","Size":"10"}.
		String encoderJson = "{\"Num\":\"" + pageNum + "\",\"Size\":\"10\"}";

		String temp = null;
		try {
			temp = getContent(urlString, encoderJson);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return temp;
	}

	public static String getDataDtail(boolean type, String data) {

		String urlString = UrlUtil.SERVER_URL + "/ydhl.does?m=getInfoDetail";

		String encoderJson = "";
		// true looks the record up by info_id, false by bianhao.
		if (type) {
			encoderJson = "{\"info_id\":\"" + data + "\"}";
		} else {
			encoderJson = "{\"bianhao\":\"" + data + "\"}";
		}

		String temp = null;
		try {
			temp = getContent(urlString, encoderJson);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return temp;
	}

	//修改未读状态
	public static String putAnjian(String id,String imei) {

		// id and imei are sent twice, once in the query string and once in the JSON body.
		String urlString = UrlUtil.SERVER_URL + "/publication.columnbook.do?m=updateReadState&p_id="+id+"&imei="+imei;

		String encoderJson = "{\"p_id\":\""+id+"\",\"imei\":\""+imei+"\"}";

		String temp = null;
		try {
			temp = getContent(urlString, encoderJson);

		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return temp;
	}
	private static String getContent(String path, String json) throws Exception {
		// A new client is built for each call and shut down in the finally block, so no connection
		// is shared between requests; connect and read each time out after 45 seconds.
		DefaultHttpClient httpClient = new DefaultHttpClient();
		BasicHttpParams httpParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParams, 1000 * 45); // 45s
        HttpConnectionParams.setSoTimeout(httpParams, 1000 * 45); // 45s

        httpClient.setParams(httpParams);
		
		HttpPost httpPost = new HttpPost(path);
		httpPost.addHeader("Content-Type", APPLICATION_JSON);

		StringEntity se = new StringEntity(json);
		se.setContentType(CONTENT_TYPE_TEXT_JSON);
		se.setContentEncoding(new BasicHeader("Content-Type", APPLICATION_JSON));

		httpPost.setEntity(se);


		try {
			// execute throws on network failure or timeout; the finally block still shuts the
			// client down in that case.
			HttpResponse httpResponse = httpClient.execute(httpPost);

			byte[] result = EntityUtils.toByteArray(httpResponse.getEntity());
			String content = new String(result, "UTF-8");
			// The body is read as UTF-8 and then URL-decoded as a whole, so %XX sequences become
			// characters and every + becomes a space.
			return URLDecoder.decode(content, "UTF-8");
		} finally {
			// 每次请求的客户端用完即关闭，释放它的连接
			httpClient.getConnectionManager().shutdown();
		}

	}

}
