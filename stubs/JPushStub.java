/*
 * Stand-in for JPush's push API, for runs on this machine only (the real service can't be reached here).
 * It is not JPush's code: it takes POST /v3/push with Basic authentication, refuses a push without
 * credentials or without platform, audience or notification, answers the push's sendno with a new msg_id,
 * and prints the alias and alert of each push it takes.
 * Start: java stubs/JPushStub.java [port], then run the app with -Djpush.host=http://127.0.0.1:port
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JPushStub {

	private static final AtomicLong MSG_ID = new AtomicLong(System.currentTimeMillis());

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/v3/push", JPushStub::push);
		server.start();
		System.out.println("JPush stand-in on http://127.0.0.1:" + port + "/v3/push");
	}

	private static void push(HttpExchange exchange) throws IOException {
		String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
		String auth = exchange.getRequestHeaders().getFirst("Authorization");
		long msgId = MSG_ID.incrementAndGet();
		if (!"POST".equals(exchange.getRequestMethod())) {
			answer(exchange, 405, error(msgId, 1000, "only POST"));
		} else if (auth == null || !auth.startsWith("Basic ")
				|| !new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8).matches("[^:]+:.+")) {
			// Any user:secret pair with a non-empty user and secret passes in this stub. The real
			// JPush service also checks the pair against a registered app key and master secret.
			answer(exchange, 401, error(msgId, 1004, "authentication failed"));
		} else if (!body.contains("\"platform\":") || !body.contains("\"audience\":") || !body.contains("\"notification\":")) {
			answer(exchange, 400, error(msgId, 1003, "platform, audience and notification are required"));
		} else {
			System.out.println("push " + msgId + " alias=" + find(body, "\"alias\":\\[([^\\]]*)\\]") + " alert=" + find(body, "\"alert\":(\"(?:\\\\.|[^\"\\\\])*\")"));
			answer(exchange, 200, "{\"sendno\":\"" + find(body, "\"sendno\":(\\d+)") + "\",\"msg_id\":\"" + msgId + "\"}");
		}
	}

	private static String find(String body, String regex) {
		Matcher matcher = Pattern.compile(regex).matcher(body);
		return matcher.find() ? matcher.group(1) : "";
	}

	private static String error(long msgId, int code, String message) {
		return "{\"msg_id\":" + msgId + ",\"error\":{\"code\":" + code + ",\"message\":\"" + message + "\"}}";
	}

	private static void answer(HttpExchange exchange, int status, String json) throws IOException {
		byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(status, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0; ) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
