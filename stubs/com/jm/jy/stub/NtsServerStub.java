package com.jm.jy.stub;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's server: answers /defineContact with the posted username's contacts
 * ({"errcode":0,"data":[{"name":...,"hotcall":[...]}]}), or errcode 1 for a user it does not hold.
 */
public class NtsServerStub {

	/** Starts on a free local port; users maps a username to its contacts. */
	public static HttpServer start(Map<String, List<Map<String, Object>>> users) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/defineContact", exchange -> {
			String username = "";
			for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
				if (pair.startsWith("username=")) {
					username = URLDecoder.decode(pair.substring(9), StandardCharsets.UTF_8);
				}
			}
			Map<String, Object> answer = new HashMap<>();
			answer.put("errcode", users.containsKey(username) ? 0 : 1);
			answer.put("data", users.get(username));
			byte[] body = JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		return server;
	}
}
