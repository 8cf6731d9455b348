// Stand-in for the dashboard server of the app's maker: a small HTTP server on this machine.
// GET /active?package=P answers "active" for the packages it was started with, else "inactive";
// POST /register (form: package, id, lat) keeps the id with its limit-ad-tracking flag.
// Run: java -cp target/classes dashboard.DashboardServer PORT PACKAGE...
package dashboard;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DashboardServer {
	/** Registered ids and their limit-ad-tracking flag. */
	public final Map<String, String> registered = new ConcurrentHashMap<>();
	private final List<String> activePackages;
	private final HttpServer server;

	public DashboardServer(int port, String... activePackages) throws IOException {
		this.activePackages = Arrays.asList(activePackages);
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/active", exchange -> reply(exchange,
				this.activePackages.contains(form(exchange.getRequestURI().getRawQuery()).get("package")) ? "active" : "inactive"));
		server.createContext("/register", exchange -> {
			Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			boolean ok = "POST".equals(exchange.getRequestMethod()) && this.activePackages.contains(form.get("package"))
					&& form.get("id") != null;
			if (ok)
				registered.put(form.get("id"), String.valueOf(form.get("lat")));
			reply(exchange, ok ? "registered" : "refused");
		});
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	private static Map<String, String> form(String text) {
		Map<String, String> form = new HashMap<>();
		if (text != null)
			for (String pair : text.split("&")) {
				String[] parts = pair.split("=", 2);
				if (parts.length == 2)
					form.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8), URLDecoder.decode(parts[1], StandardCharsets.UTF_8));
			}
		return form;
	}

	private static void reply(HttpExchange exchange, String answer) throws IOException {
		byte[] body = answer.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	public static void main(String[] args) throws IOException {
		new DashboardServer(Integer.parseInt(args[0]), Arrays.copyOfRange(args, 1, args.length));
		System.out.println("dashboard on 127.0.0.1:" + args[0] + " active for " + Arrays.toString(Arrays.copyOfRange(args, 1, args.length)));
	}
}
