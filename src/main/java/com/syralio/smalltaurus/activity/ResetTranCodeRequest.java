/*
 * Volley request that submits the transaction password reset. It takes the token header from
 * userDataHelper and reads the form fields from the activity's edit texts when Volley builds the
 * body.
 */
package com.syralio.smalltaurus.activity;

import com.android.volley.toolbox.StringRequest;
import com.syralio.smalltaurus.util.Md5Util;

import java.util.HashMap;
import java.util.Map;

class ResetTranCodeRequest extends StringRequest {

	final ResetTranCodeActivity activity;

	ResetTranCodeRequest(ResetTranCodeActivity activity, int method, String url, com.android.volley.Response.Listener<String> listener, com.android.volley.Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
		this.activity = activity;
	}

	@Override
	public Map<String, String> getHeaders() {
		final Map<String,String> headers = new HashMap<>();
		headers.put("token", activity.userDataHelper.getToken());
		return headers;
	}

	@Override
	protected Map<String, String> getParams() {
		Map<String, String> params2 = new HashMap<>();
		params2.put("id_card", activity.idEdit.getText().toString().trim());
		params2.put("code", activity.smsEdit.getText().toString());
		// The password is MD5-hashed, joined with phoneNum from index 7 on, then hashed again. An
		// 11-digit number adds its last four digits, and a number shorter than 7 characters
		// throws.
		params2.put("pay_password", Md5Util.md5(Md5Util.md5(activity.pwdEdit.getText().toString()) + activity.phoneNum.substring(7)));
		params2.put("user_name", activity.nameEdit.getText().toString().trim());
		return params2;
	}
}
