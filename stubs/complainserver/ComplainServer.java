/*
 * Replacement for the complaint server that UrlUtil.SERVER_URL names, which can't be had here. It
 * listens on 127.0.0.1, keeps in memory the complaints that it receives (with their pictures and
 * video, which it serves back) and answers every call that the app makes. Replies read through
 * DataUtil are URL-encoded JSON, as DataUtil decodes them. Types and positions come from the data
 * files beside it.
 */
package complainserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mimetor.sjscomplain.bean.ComplainBean;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class ComplainServer {
	private final HttpServer server;
	private final Gson gson = new Gson();
	private final List<Complaint> complaints = new ArrayList<Complaint>();
	/** p_id to the devices (imei) that have read it */
	private final Map<String, List<String>> readState = new HashMap<String, List<String>>();

	private static class Complaint {
		String id;
		String datetime;
		ComplainBean bean;
	}

	/** Port 0 takes a free one; getUrl tells which. */
	public ComplainServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
	}

	public String getUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			byte[] body = ex.getRequestBody().readAllBytes();
			Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
			String path = ex.getRequestURI().getPath();
			String m = path + "?" + query.get("m");
			if (path.startsWith("/files/")) {
				serveFile(ex, path.substring("/files/".length()));
			} else if (m.equals("/ydhl.does?TousType")) {
				List<Map<String, String>> types = new ArrayList<Map<String, String>>();
				for (String t : readLines("toustype.txt")) {
					types.add(Map.of("toustype", t));
				}
				replyEncoded(ex, types);
			} else if (m.equals("/ydhl.does?receiveInfo")) {
				reply(ex, 200, receive(body).getBytes(StandardCharsets.UTF_8));
			} else if (m.equals("/ydhl.does?getListInfo")) {
				replyEncoded(ex, list(gson.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class)));
			} else if (m.equals("/ydhl.does?getInfoDetail")) {
				Map<String, String> detail = detail(gson.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class));
				if (detail == null) {
					reply(ex, 404, new byte[0]);
				} else {
					replyEncoded(ex, List.of(detail));
				}
			} else if (m.equals("/ydhl.does?getXingtou")) {
				List<Map<String, String>> positions = new ArrayList<Map<String, String>>();
				for (String line : readLines("positions.txt")) {
					String[] f = line.split(",");
					positions.add(Map.of("name", f[0], "x", f[1], "y", f[2]));
				}
				replyEncoded(ex, positions);
			} else if (m.equals("/publication.columnbook.do?updateReadState")) {
				replyEncoded(ex, List.of(markRead(query.get("p_id"), query.get("imei"))));
			} else {
				reply(ex, 404, new byte[0]);
			}
		} catch (Exception e) {
			e.printStackTrace();
			reply(ex, 500, new byte[0]);
		}
	}

	/** Stores a serialized ComplainBean; answers with "successful" first and the new number second. */
	private synchronized String receive(byte[] body) {
		Object o;
		try {
			o = new ObjectInputStream(new ByteArrayInputStream(body)).readObject();
		} catch (Exception e) {
			o = null;
		}
		if (!(o instanceof ComplainBean)) {
			return "{\"successful\":\"no\",\"message\":\"not a complaint\"}";
		}
		Complaint c = new Complaint();
		c.id = String.valueOf(complaints.size() + 1);
		c.datetime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		c.bean = (ComplainBean) o;
		complaints.add(c);
		return "{\"successful\":\"yes\",\"bianhao\":" + c.id + ",\"message\":\"提交成功\"}";
	}

	/** Page Num (from 1, "" is 1) of Size complaints, newest first. */
	private synchronized List<Map<String, String>> list(JsonObject request) {
		String num = request.get("Num").getAsString();
		int page = num.isEmpty() ? 1 : Integer.parseInt(num);
		int size = Integer.parseInt(request.get("Size").getAsString());
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (int i = complaints.size() - 1 - (page - 1) * size; i >= 0 && rows.size() < size; i--) {
			Complaint c = complaints.get(i);
			rows.add(Map.of("id", c.id, "title", text(c.bean.getComplainBiaoti()), "datetime", c.datetime));
		}
		return rows;
	}

	/** By info_id or bianhao (both are the complaint's number); null when there is none. */
	private synchronized Map<String, String> detail(JsonObject request) {
		String id = (request.has("info_id") ? request.get("info_id") : request.get("bianhao")).getAsString();
		for (Complaint c : complaints) {
			if (c.id.equals(id)) {
				ComplainBean b = c.bean;
				Map<String, String> d = new LinkedHashMap<String, String>();
				d.put("id", c.id);
				d.put("bianhao", c.id);
				d.put("title", text(b.getComplainBiaoti()));
				d.put("tsnr", text(b.getComplainNeirong()));
				d.put("btsqx", text(b.getComplainLeixing()));
				d.put("tjsj", c.datetime);
				d.put("clzt", "未处理");
				d.put("clr", "");
				d.put("clsj", "");
				d.put("yjfk", "");
				d.put("pictrue1", fileUrl(c, "pictrue1.jpg", b.getComplainPictrue1()));
				d.put("pictrue2", fileUrl(c, "pictrue2.jpg", b.getComplainPictrue2()));
				d.put("pictrue3", fileUrl(c, "pictrue3.jpg", b.getComplainPictrue3()));
				d.put("vedio", fileUrl(c, "vedio.mp4", b.getComplainVedio()));
				return d;
			}
		}
		return null;
	}

	private synchronized Map<String, String> markRead(String pId, String imei) {
		if (pId == null || imei == null) {
			return Map.of("successful", "no", "message", "p_id and imei are needed");
		}
		readState.computeIfAbsent(pId, k -> new ArrayList<String>()).add(imei);
		return Map.of("successful", "yes", "message", "已读", "bianhao", pId);
	}

	private String fileUrl(Complaint c, String name, byte[] data) {
		return data == null ? "" : getUrl() + "/files/" + c.id + "/" + name;
	}

	private synchronized void serveFile(HttpExchange ex, String idAndName) throws IOException {
		String[] f = idAndName.split("/");
		for (Complaint c : complaints) {
			if (f.length == 2 && c.id.equals(f[0])) {
				ComplainBean b = c.bean;
				byte[] data = f[1].equals("pictrue1.jpg") ? b.getComplainPictrue1()
						: f[1].equals("pictrue2.jpg") ? b.getComplainPictrue2()
						: f[1].equals("pictrue3.jpg") ? b.getComplainPictrue3()
						: f[1].equals("vedio.mp4") ? b.getComplainVedio() : null;
				if (data != null) {
					reply(ex, 200, data);
					return;
				}
			}
		}
		reply(ex, 404, new byte[0]);
	}

	private void replyEncoded(HttpExchange ex, Object value) throws IOException {
		reply(ex, 200, URLEncoder.encode(gson.toJson(value), "UTF-8").getBytes(StandardCharsets.UTF_8));
	}

	private static void reply(HttpExchange ex, int status, byte[] body) throws IOException {
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	private static String text(String s) {
		return s == null ? "" : s;
	}

	private static Map<String, String> parseQuery(String raw) throws IOException {
		Map<String, String> q = new HashMap<String, String>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		}
		return q;
	}

	private static List<String> readLines(String name) throws IOException {
		List<String> lines = new ArrayList<String>();
		BufferedReader in = new BufferedReader(new InputStreamReader(
				ComplainServer.class.getResourceAsStream(name), StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null;) {
			if (!line.trim().isEmpty()) {
				lines.add(line.trim());
			}
		}
		in.close();
		return lines;
	}
}
