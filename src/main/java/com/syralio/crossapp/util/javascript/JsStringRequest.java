/*
 * Volley string request for script calls that adds the session token header only for the app's own
 * server, and builds POST form parameters through JSUtil.putParams, so GET and POST carry the same
 * key-value pairs.
 */
package com.syralio.crossapp.util.javascript;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.syralio.smalltaurus.SmalltaurusApplication;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

class JsStringRequest extends StringRequest {

	final JSUtil util;
	private final String type;
	private final String data;

	JsStringRequest(JSUtil util, int method, String url,
			Response.Listener<String> listener, Response.ErrorListener errorListener,
			String type, String data) {
		super(method, url, listener, errorListener);
		this.util = util;
		this.type = type;
		this.data = data;
	}

	@Override
	public Map getHeaders() {
		Map<String, String> headers = new HashMap<String, String>();
		if (isAppServer(getUrl())) {
			headers.put("token", util.session.getToken());
		}
		return headers;
	}

	private static boolean isAppServer(String url) {
		try {
			URI target = new URI(url);
			URI base = new URI(SmalltaurusApplication.baseUrl);
			return base.getHost() != null && base.getScheme() != null
					&& base.getHost().equalsIgnoreCase(target.getHost())
					&& base.getScheme().equalsIgnoreCase(target.getScheme())
					&& base.getPort() == target.getPort();
		} catch (URISyntaxException e) {
			return false;
		}
	}

	@Override
	protected Map<String, String> getParams() {
		HashMap<String, String> params = new HashMap<String, String>();
		util.putParams(params, type, data);
		return params;
	}
}
