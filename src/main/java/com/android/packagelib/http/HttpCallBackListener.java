/*
 * Callback that NtsHttpRequest.post invokes on the main thread with the parsed result.
 */
package com.android.packagelib.http;

public interface HttpCallBackListener {
	void onBack(HttpResult result);
}
