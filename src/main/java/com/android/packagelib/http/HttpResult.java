/*
 * Mutable outcome of one post: errcode is -1 on any failure, and data stays null unless a JSON
 * object or array arrived.
 */
package com.android.packagelib.http;

public class HttpResult {
	public int errcode;
	public Object data;
}
