/*
 * Reacts to the send-code response by its integer result. 1 is a silent success, and 0, 2 and 4
 * show a toast. 3 means codes were requested too often: it stops the countdown and restores the
 * request button.
 */
package com.syralio.smalltaurus.activity;

import com.tencent.bugly.crashreport.CrashReport;
import com.syralio.smalltaurus.util.ToastUtil;

import org.json.JSONObject;

class SendCodeResponseListener implements com.android.volley.Response.Listener<String> {

	final ResetTranCodeActivity activity;

	SendCodeResponseListener(ResetTranCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			int i = jsonObject.getInt("result");
			switch (i) {
				case 0:
					ToastUtil.show(activity, "发送短信失败");
					break;
				case 1:
					break;
				case 2:
					ToastUtil.show(activity, "验证字符串不对");
					break;
				case 3:
					ToastUtil.show(activity, "发送验证码过于频繁，亲，休息一下");
					// The countdown stops posting ticks, and the button becomes clickable again
					// right away with its resend label.
					if (activity.countdownThread != null) {
						activity.countdownThread.stopCountdown();
					}
					activity.requestButton
							.setClickable(true);
					activity.requestButton.setText("重发");
					break;
				case 4:
					ToastUtil.show(activity, "不在校验时间内");
					break;
			}
		} catch (Exception e) {
			// Unparseable JSON or a missing result key goes to the crash reporter instead of the
			// user.
			CrashReport.postCatchedException(e);
		}
	}
}
