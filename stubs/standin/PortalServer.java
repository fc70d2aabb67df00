/*
 * Stand-in for the portal's web services (configuration, pre-tables, registration, top lists,
 * football and lottery pages ...), which can't be had here. A small HTTP server on this machine:
 * it answers GET and POST of http://HOST/PATH with the file DIR/HOST/PATH (the query left aside;
 * the path "/" with DIR/HOST/index.html), and 404 where there is none. DIR is the system property
 * "portal.dir", read at each request, so a run or a test points it at its own response files. The
 * code's hosts reach it through the JVM's jdk.net.hosts.file (stubs/hosts), on the port of the
 * setting "portal.port" (80 by default).
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class PortalServer {
	private static HttpServer server;

	/** Starts the server once per JVM; an instance that another class loader started serves too. */
	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		int port = Integer.getInteger("portal.port", 80);
		try {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		} catch (BindException e) {
			return;
		}
		server.createContext("/", PortalServer::answer);
		server.start();
	}

	static void answer(HttpExchange exchange) throws IOException {
		String host = exchange.getRequestHeaders().getFirst("Host");
		if (host == null) {
			host = "";
		}
		host = host.replaceFirst(":\\d+$", "");
		File file = new File(new File(System.getProperty("portal.dir", "stubs/portal"), host),
				exchange.getRequestURI().getPath());
		if (file.isDirectory()) {
			file = new File(file, "index.html");
		}
		exchange.getRequestBody().readAllBytes();
		byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
		exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	public static void main(String[] args) throws IOException {
		if (args.length > 0) {
			System.setProperty("portal.dir", args[0]);
		}
		start();
	}
}
