/*
 * Interprets the reset response JSON. error 0 is success and closes the screen, error 1 maps
 * result to a toast, and a TIMEOUT_TOKEN result refreshes the token and replays resetRequest.
 */
package com.syralio.smalltaurus.activity;

import org.json.JSONObject;

class ResetTranCodeResponseListener implements com.android.volley.Response.Listener<String> {

	final ResetTranCodeActivity activity;

	ResetTranCodeResponseListener(ResetTranCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			if (jsonObject.getString("error").equals("0")) {
				activity.showToast("修改交易密码成功");
				activity.finish();
			}

			// result 1 is a wrong code, 2 an expired code, 3 a failed password update and 4 a
			// failed user-info check; other values show nothing.
			if (jsonObject.getString("error").equals("1")) {
				if (jsonObject.getString("result").equals("1")) {
					activity.showToast("验证码错误");
				} else if (jsonObject.getString("result").equals("2")) {
					activity.showToast("验证码过期");
				} else if (jsonObject.getString("result").equals("3")) {
					activity.showToast("密码更新失败");
				} else if (jsonObject.getString("result").equals("4")) {
					activity.showToast("用户信息验证失败");
				}
			}

			if (jsonObject.getString("result").equals("TIMEOUT_TOKEN")) {
				activity.userDataHelper.refreshToken(activity.requestQueue, activity.resetRequest);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}//json解析失败
		// This runs after success, failure or a JSON error alike, for example a missing error key,
		// so the button is always re-enabled.
		activity.okButton.setEnabled(true);
	}
}
