/*
 * Runs JSONFeedLoadUtilities against a local JDK HttpServer that is started before each test and
 * stopped after it. Every context answers through reply, which sends its body only to POST
 * requests, gzips it when asked, and gives any other method 405. Tests build addresses with url
 * and check four things: the parsed object, the timeout flag the feed code sets, the wrapping of a
 * top-level array, and that a 404 or unparsable body yields null while later calls on the same
 * instance still work.
 */
package com.telmevel.frameworks.util.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Runs the feeds against a server on 127.0.0.1 that answers POSTs only. */
public class JSONFeedLoadUtilitiesTest {

	private HttpServer server;
	private final JSONFeedLoadUtilities feeds = new JSONFeedLoadUtilities();

	@Before
	public void startServer() throws IOException {
		// Port 0 lets the system pick a free port, which url reads back.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/plain", exchange -> reply(exchange, 200, "{\"name\": \"tour\",\n \"timeout\": true}", false));
		server.createContext("/gzip", exchange -> reply(exchange, 200, "{\"name\": \"zipped\"}",
				exchange.getRequestHeaders().getFirst("Accept-Encoding").contains("gzip")));
		server.createContext("/array", exchange -> reply(exchange, 200, "[1, 2, 3]", false));
		// Truncated JSON that is gzipped whatever the request headers say.
		server.createContext("/broken", exchange -> reply(exchange, 200, "{\"name\": ", true));
		server.createContext("/missing", exchange -> reply(exchange, 404, "{}", false));
		server.start();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private static void reply(HttpExchange exchange, int status, String body, boolean gzip) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		// Other methods get 405 along with the uncompressed body bytes.
		if (!exchange.getRequestMethod().equals("POST")) {
			status = 405;
		} else if (gzip) {
			ByteArrayOutputStream zipped = new ByteArrayOutputStream();
			// Closing the stream before toByteArray writes the gzip trailer.
			try (GZIPOutputStream out = new GZIPOutputStream(zipped)) {
				out.write(bytes);
			}
			bytes = zipped.toByteArray();
			exchange.getResponseHeaders().add("Content-Encoding", "gzip");
		}
		// Passing the exact length sends a fixed Content-Length; every body here is non-empty, so
		// the chunked mode that length 0 selects is not used.
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	@Test
	public void objectFeedComesBackWithTimeoutFalse() throws Exception {
		JSONObject json = feeds.invokeJSONFeed(url("/plain"));
		assertEquals("tour", json.getString("name"));
		// The body says timeout is true, so false here shows the feed code writes its own flag.
		assertFalse(json.getBoolean("timeout"));
	}

	@Test
	public void gzippedObjectFeedIsUnzipped() throws Exception {
		assertEquals("zipped", feeds.invokeJSONFeed(url("/gzip")).getString("name"));
	}

	@Test
	public void arrayFeedComesBackUnderDetailsArray() throws Exception {
		JSONObject json = feeds.invokeArrayJSONFeed(url("/array"));
		// The top-level array is wrapped in an object under this key, and element 2 is its third
		// value, 3.
		assertEquals(3, json.getJSONArray(JSONFeedLoadUtilities.JSON_DETAILS_ARRAY_KEY).getInt(2));
		assertFalse(json.getBoolean("timeout"));
	}

	@Test
	public void statusOtherThan200GivesNullAndLeavesTheClientUsable() throws Exception {
		assertNull(feeds.invokeJSONFeed(url("/missing")));
		assertEquals("tour", feeds.invokeJSONFeed(url("/plain")).getString("name"));
	}

	@Test
	public void feedThatIsNotJsonGivesNullAndLeavesTheClientUsable() throws Exception {
		assertNull(feeds.invokeJSONFeed(url("/broken")));
		assertEquals("tour", feeds.invokeJSONFeed(url("/plain")).getString("name"));
	}
}
