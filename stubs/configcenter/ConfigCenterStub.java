/*
 * Stand-in for the config center server, which these machines lack. It is not the real server:
 * it serves the config text of type id N from the file <folder>/N, read afresh on each request,
 * on the two paths that NetServiceImpl calls, and keeps the status reports that clients send.
 * It writes its HTTP/1.1 responses itself, one request a connection, because NetServiceImpl looks
 * for the header name "Set-Cookie" as spelt here and the JDK's own server rewrites it "Set-cookie".
 *
 * Alone: java stubs/configcenter/ConfigCenterStub.java PORT FOLDER [gzip]
 */
package configcenter;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPOutputStream;

public class ConfigCenterStub {

	private final ServerSocket serverSocket;

	private final File dataDir;

	private final boolean gzip;

	/**
	 * status reports received, each "status|client_ip|typeId"
	 */
	public final List<String> reports = new CopyOnWriteArrayList<String>();

	public ConfigCenterStub(int port, File dataDir, boolean gzip) throws IOException {
		this.dataDir = dataDir;
		this.gzip = gzip;
		serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		new Thread(this::acceptLoop, "config-center-stub").start();
	}

	public int getPort() {
		return serverSocket.getLocalPort();
	}

	public void stop() throws IOException {
		serverSocket.close();
	}

	private void acceptLoop() {
		while (!serverSocket.isClosed()) {
			try (Socket socket = serverSocket.accept()) {
				serve(new DataInputStream(socket.getInputStream()), socket.getOutputStream());
			} catch (IOException e) {
				if (!serverSocket.isClosed()) {
					System.err.println("config center stand-in: " + e);
				}
			}
		}
	}

	private void serve(DataInputStream in, OutputStream out) throws IOException {
		String[] requestLine = readLine(in).split(" ");
		int contentLength = 0;
		for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
			if (line.toLowerCase().startsWith("content-length:")) {
				contentLength = Integer.parseInt(line.substring("content-length:".length()).trim());
			}
		}
		byte[] body = new byte[contentLength];
		in.readFully(body);
		Map<String, String> form = parseForm(new String(body, StandardCharsets.ISO_8859_1));
		String path = requestLine.length > 1 ? requestLine[1] : "";
		if ("/findConfigDBInfo".equals(path)) {
			findConfig(form, out);
		} else if ("/clientStatusFeedback".equals(path)) {
			String report = form.get("request_send_status") + "|" + form.get("client_ip") + "|" + form.get("request_serial_info");
			reports.add(report);
			System.out.println("status report: " + report);
			respond(out, "200 OK", "", new byte[0]);
		} else {
			respond(out, "404 Not Found", "", new byte[0]);
		}
	}

	private void findConfig(Map<String, String> form, OutputStream out) throws IOException {
		File file = new File(dataDir, String.valueOf(form.get("request_serial_info")));
		if (!file.isFile()) {
			respond(out, "404 Not Found", "", new byte[0]);
			return;
		}
		byte[] text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).getBytes(StandardCharsets.UTF_8);
		String headers = "Content-Type: text/plain; charset=utf-8\r\nSet-Cookie: CONTENT_MD5=" + md5Hex(text) + "\r\n";
		if (gzip) {
			ByteArrayOutputStream zipped = new ByteArrayOutputStream();
			try (GZIPOutputStream zipOut = new GZIPOutputStream(zipped)) {
				zipOut.write(text);
			}
			respond(out, "200 OK", headers + "Content-Encoding: gzip\r\n", zipped.toByteArray());
		} else {
			respond(out, "200 OK", headers, text);
		}
	}

	private static void respond(OutputStream out, String status, String headers, byte[] body) throws IOException {
		String head = "HTTP/1.1 " + status + "\r\n" + headers + "Content-Length: " + body.length + "\r\nConnection: close\r\n\r\n";
		out.write(head.getBytes(StandardCharsets.ISO_8859_1));
		out.write(body);
		out.flush();
	}

	private static String readLine(InputStream in) throws IOException {
		StringBuilder line = new StringBuilder();
		for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) {
			if (c != '\r') {
				line.append((char) c);
			}
		}
		return line.toString();
	}

	private static Map<String, String> parseForm(String body) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return form;
	}

	private static String md5Hex(byte[] bytes) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static void main(String[] args) throws IOException {
		ConfigCenterStub stub = new ConfigCenterStub(Integer.parseInt(args[0]), new File(args[1]), args.length > 2 && "gzip".equals(args[2]));
		System.out.println("config center stand-in on localhost:" + stub.getPort() + " serving " + new File(args[1]).getAbsolutePath());
	}
}
