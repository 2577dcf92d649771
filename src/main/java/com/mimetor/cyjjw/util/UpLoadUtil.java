/*
 * Sends a complaint to the server and copies remote content into local files. updateloadComplain
 * drives the upload. getJsonComplain first reads each attachment path given through readFile into
 * the bean. It then posts the whole bean as a Java-serialized object to UrlUtil.SERVER_URL plus a
 * fixed path and returns the reply text. updateloadComplain checks that reply with
 * JsonUtil.resolveTrust and splits the number out of it. saveToFile stands apart and streams one
 * URL into one file. Failures are caught and turned into return values, except in readFile, which
 * throws.
 */
package com.mimetor.cyjjw.util;

import com.mimetor.sjscomplain.bean.ComplainBean;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 上传相关的操作类
 */
public class UpLoadUtil {
	/**
	 * 上传投诉信息,返回 {"1", 编号}；服务器拒绝或连不上时返回 {"0", ""}
	 */
	public static String[] updateloadComplain(ComplainBean complain,
			String pictruePath1, String pictruePath2, String pictruePath3,
			String vedioPath) {
		// Starts as the failure result, so any exception below leaves {"0", ""} in place.
		String[] str = { "0", "" };
		try {
			String json = getJsonComplain(complain, pictruePath1, pictruePath2,
					pictruePath3, vedioPath);

			boolean flag = JsonUtil.resolveTrust(json).equalsIgnoreCase("yes");
			// The number is the text after the first colon of the second comma-separated piece: a
			// reply "a:x,b:42" gives "42". An empty or one-piece reply, such as the "" returned on
			// failure, ends in the catch either way, so the result stays {"0", ""}.
			String bianhao = json.split(",")[1].split(":")[1];
			if (flag) {
				str = new String[] { "1", bianhao };
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * 上传信息
	 */
	private static String getJsonComplain(ComplainBean complain,
			String pictruePath1, String pictruePath2, String pictruePath3,
			String vedioPath) {
		HttpURLConnection con = null;
		URL url = null;
		String json = "";
		try {
			String action = UrlUtil.SERVER_URL
					+ "/ydhl.does?m=receiveInfo";
			url = new URL(action);
		} catch (Exception e) {
			e.printStackTrace();
			return json;
		}
		try {
			con = (HttpURLConnection) url.openConnection();
			// 设置连接属性
			con.setDoOutput(true);
			con.setDoInput(true);
			con.setUseCaches(false);
			// POST with a serialized-object body; the body is written only after connect().
			con.setRequestMethod("POST");
			con.setRequestProperty("Content-type",
					"application/x-java-serialized-object");
			con.connect();
			// 输出到服务器，写数据
			ObjectOutputStream sout = new ObjectOutputStream(
					new BufferedOutputStream(con.getOutputStream()));
			// Printed before the attachments below are set, so attachment fields the caller left
			// unset show as null here.
			System.out.println(complain.toString());
			// Each attachment is read only when its path is non-null and non-empty, and its bytes
			// are set on the caller's own bean, so the bean keeps them after the call. A readFile
			// failure jumps to the catch and gives an empty reply.
			if (pictruePath1 != null && !pictruePath1.equals("")) {
				complain.setComplainPictrue1(readFile(pictruePath1));
			}
			if (pictruePath2 != null && !pictruePath2.equals("")) {
				complain.setComplainPictrue2(readFile(pictruePath2));
			}
			if (pictruePath3 != null && !pictruePath3.equals("")) {
				complain.setComplainPictrue3(readFile(pictruePath3));
			}
			if (vedioPath != null && !vedioPath.equals("")) {
				complain.setComplainVedio(readFile(vedioPath));
			}

			sout.writeObject(complain);
			sout.flush();
			// Closing the object stream ends the request body before the reply is read.
			sout.close();
			// 取得服务器返回的结果，读数据
			BufferedReader in = new BufferedReader(new InputStreamReader(
					con.getInputStream(), "utf-8"));
			StringBuffer sb = new StringBuffer("");
			String temp;
			// Lines are joined with no separator, so a multi-line reply comes back as one line.
			while ((temp = in.readLine()) != null) {
				sb.append(temp);
			}
			System.out.println(sb);
			// 关闭读写流
			in.close();
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
			// Returns "" on any failure, which updateloadComplain treats as a rejected upload.
			return json;
		} finally {
			// 断开连接，出错时留下的输出流和读取流也随之释放
			if (con != null) {
				con.disconnect();
			}
		}
	}

	/**
	 * 读取文件
	 */
	public static byte[] readFile(String fileName) throws Exception {
		File f = new File(fileName);
		if (fileName == null || fileName.equals("")) {
			throw new NullPointerException("无效的文件路径");
		}
		// The whole file goes into one array sized from File.length(), and a single read must fill
		// it, else an IOException is thrown. An empty file gives a zero-length array.
		long len = f.length();
		byte[] temp = new byte[(int) len];
		BufferedInputStream r = new BufferedInputStream(new FileInputStream(f));
		try {
			int len2 = r.read(temp);
			if (len != len2)
				throw new IOException("读取文件不正确");
		} finally {
			r.close();
		}
		return temp;
	}

	/**
	 * 获取网络流,保存到文件
	 * 
	 * @param destUrl
	 *            连接地址
	 * @param dirPath
	 *            文件保存路径
	 * @param filename
	 *            存储文件名
	 * @return 成功返回1，失败返回0
	 */
	public static int saveToFile(String destUrl, String dirPath,
			String filename) {
		FileOutputStream fos = null;
		BufferedInputStream bis = null;
		HttpURLConnection httpUrl = null;
		URL url = null;
		int BUFFER_SIZE = 1024;
		byte[] buf = new byte[BUFFER_SIZE];
		int size = 0;

		try {
			url = new URL(destUrl);
			httpUrl = (HttpURLConnection) url.openConnection();
			httpUrl.connect();
			bis = new BufferedInputStream(httpUrl.getInputStream());
			System.out.println(dirPath + filename);
			// The path is plain concatenation, so dirPath must end with a separator: "/data/img/"
			// and "a.jpg" give "/data/img/a.jpg".
			fos = new FileOutputStream(dirPath + filename);
			// Copies in 1024-byte chunks until read returns -1.
			while ((size = bis.read(buf)) != -1)
				fos.write(buf, 0, size);
			fos.flush();

		} catch (Exception e) {
			e.printStackTrace();
			// The finally block still runs before this 0 is returned.
			return 0;

		} finally {
			try {
				// 连接或建文件失败时，后面的流还没有打开
				if (fos != null) {
					fos.close();
				}
				if (bis != null) {
					bis.close();
				}
				if (httpUrl != null) {
					httpUrl.disconnect();
				}
			} catch (Exception e) {
				// Close errors are only printed, so a complete copy followed by a failed close
				// still returns 1.
				e.printStackTrace();
			}

		}
		return 1;
	}
}
