/*
 * Success handler for ProtocolActivity's content request. A body containing "TIMEOUT_TOKEN" sends
 * urlRequest to the session's token refresh; any other body is rendered as HTML in
 * protocolWebView.
 */
package com.syralio.smalltaurus.activity;

import com.android.volley.Response.Listener;

import java.util.HashMap;
import java.util.Map;

class ProtocolContentListener implements Listener  {
	final ProtocolActivity activity;
	ProtocolContentListener(ProtocolActivity protocolActivity) {
		this.activity = protocolActivity;
	}
	public void handleResponse(String response)
	{
		// This is a plain substring test, so the marker anywhere in the body triggers the refresh
		// and nothing is rendered.
		if (response.contains("TIMEOUT_TOKEN")) {				
			activity.session.refreshToken(activity.requestQueue, activity.urlRequest);
		} else  {
			Map<String,String> map=new HashMap<String,String>();
	        map.put("TOKEN",activity.session.getToken()); 
			activity.protocolWebView.loadDataWithBaseURL("",response,"text/html","UTF-8","");
		}
	}
	@Override
	public void onResponse(Object response) {
		handleResponse((String)response);
		
	}
}
