package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's two servers, which can't be had here, on 127.0.0.1:80 (the hosts file
 * stubs/hosts points feedback-host.example and updates.example at it):
 * - the update server: laugh/update.txt, the update file (UTF-16, one record a line as
 *   X<yyyymmdd>=<category>=<text>, "\n" in the text for a line break), and laugh/update_info.txt,
 *   computed from it: the newest date, then the update file's link;
 * - the feedback server: email.aspx keeps each message it gets, laugh_order_gift.aspx keeps the
 *   gift orders by serial; each answers a short text followed by '<'.
 */
public class LocalServer implements HttpHandler {

	public static final String[] UPDATE_FILE = {
			"X20130801=cat1=مطلب جدید ۱ از آپدیت اول",
			"X20130801=cat2=مطلب جدید ۲ از آپدیت\\nاول (online)",
			"X20130801=cat26=مطلب جدید ۳ از آپدیت اول",
			"X20130815=cat1=مطلب جدید ۱ از آپدیت دوم",
			"X20130815=cat27=مطلب جدید ۲ از آپدیت دوم" };

	public final List<Map<String, String>> messages = new ArrayList<Map<String, String>>();
	public final Map<String, String> giftOrders = new HashMap<String, String>();
	private HttpServer server;

	public static LocalServer start() throws IOException {
		LocalServer handler = new LocalServer();
		handler.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		handler.server.createContext("/", handler);
		handler.server.start();
		return handler;
	}

	public void stop() {
		server.stop(0);
	}

	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
		if (path.equals("/laugh/update.txt")) {
			answer(exchange, 200, (String.join("\r\n", UPDATE_FILE) + "\r\n").getBytes("UTF-16"));
		} else if (path.equals("/laugh/update_info.txt")) {
			String newest = "0";
			for (String line : UPDATE_FILE)
				if (line.substring(1, 9).compareTo(newest) > 0) newest = line.substring(1, 9);
			answer(exchange, 200, (newest + "\nhttp://updates.example/laugh/update.txt\n").getBytes("UTF-8"));
		} else if (path.equals("/email.aspx")) {
			synchronized (messages) { messages.add(query); }
			answer(exchange, 200, "پیام شما دریافت شد.<br/>".getBytes("UTF-8"));
		} else if (path.equals("/laugh_order_gift.aspx")) {
			String before;
			synchronized (giftOrders) {
				before = giftOrders.get(query.get("serial"));
				if (before == null) giftOrders.put(query.get("serial"), query.get("gift"));
			}
			String text = (before == null) ? "سفارش شما ثبت شد؛ لینک دانلود هدیه باز می‌شود."
					: "این هدیه قبلا سفارش داده شده است: " + before;
			answer(exchange, 200, (text + "<br/>").getBytes("UTF-8"));
		} else {
			answer(exchange, 404, "not found<".getBytes("UTF-8"));
		}
	}

	static Map<String, String> parse(String rawQuery) throws IOException {
		Map<String, String> query = new HashMap<String, String>();
		if (rawQuery != null)
			for (String pair : rawQuery.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		return query;
	}

	static void answer(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
