/*
 * Sends a form-encoded POST on a new background thread, parses the JSON reply into an HttpResult,
 * and hands it to the listener on the main thread through a handler bound to the main looper.
 * Every call to post starts its own thread, so requests are independent and their callbacks may
 * arrive in any order. All callers share the one instance and its handler.
 */
package com.android.packagelib.http;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

/**
 * 网络请求：在子线程提交表单，解析 {"errcode":N,"data":...}，在主线程回调
 */
public class NtsHttpRequest {
	private static NtsHttpRequest instance = new NtsHttpRequest();
	private Handler handler = new Handler(Looper.getMainLooper());

	public static NtsHttpRequest getInstance() {
		return instance;
	}

	public void post(final String url, final Map params,
			final HttpCallBackListener listener, final Class clazz) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Created before the try so the listener always gets a result, failures included.
				final HttpResult result = new HttpResult();
				try {
					String body = "";
					for (Object key : params.keySet()) {
						// Each pair ends with &, so {username=a} becomes "username=a&". Only
						// values are URL-encoded, not keys. A null value is sent as the text null,
						// and an empty map sends an empty body.
						body += key + "=" + URLEncoder.encode(String.valueOf(params.get(key)), "UTF-8") + "&";
					}
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					// Once output is enabled, HttpURLConnection sends the written body as a POST
					// instead of a GET.
					conn.setDoOutput(true);
					conn.getOutputStream().write(body.getBytes("UTF-8"));
					// An HTTP error status makes getInputStream throw, which lands in the catch
					// with errcode -1.
					JSONObject json = JSON.parseObject(new String(conn.getInputStream().readAllBytes(), "UTF-8"));
					// getIntValue gives 0 when errcode is absent, so a reply without it reads as
					// 0.
					result.errcode = json.getIntValue("errcode");
					Object data = json.get("data");
					// data is turned back into text and parsed again so that each element, or the
					// object itself, becomes clazz. A scalar or missing data leaves result.data
					// null.
					if (data instanceof List) {
						result.data = JSON.parseArray(json.getString("data"), clazz);
					} else if (data instanceof Map) {
						result.data = JSON.parseObject(json.getString("data"), clazz);
					}
				} catch (Exception e) {
					e.printStackTrace();
					result.errcode = -1;
				}
				handler.post(new Runnable() {

					@Override
					public void run() {
						listener.onBack(result);
					}
				});
			}
		}).start();
	}
}
