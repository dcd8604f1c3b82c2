/*
 * Interprets the server's reply to a reset SMS code request: the integer "result" picks a toast,
 * and code 3 also ends the resend countdown early so the user can request again at once.
 */
package com.syralio.smalltaurus.activity;

import com.android.volley.Response;
import com.syralio.smalltaurus.util.ToastUtil;

import org.json.JSONObject;

class ResetCodeResultListener implements Response.Listener {
    final ResetLoginCodeActivity activity;

    ResetCodeResultListener(ResetLoginCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleCodeResult((String) response);
    }

    public void handleCodeResult(String response) {
        try {
            JSONObject mJsonObject = new JSONObject(response);
            // Codes with no case, including 1, leave the screen unchanged; bad JSON or a missing
            // or non-numeric "result" throws and is only printed.
            switch (mJsonObject.getInt("result")) {
                case 0:
                    ToastUtil.show(activity, "发送短信失败");
                    break;
                case 2:
                    ToastUtil.show(activity, "验证字符串不对");
                    break;
                case 3:
                    ToastUtil.show(activity, "发送验证码过于频繁，亲，休息一下");
                    if (activity.countdownThread != null) {
                        activity.countdownThread.stopCountDown();
                    }
                    // The stopped thread sends no further ticks, so the handler never reaches its
                    // re-enable branch; the button is restored here instead, and secondsLeft waits
                    // for the next send click to reset it.
                    activity.requestButton.setClickable(true);
                    activity.requestButton.setText("重发");
                    break;
                case 4:
                    ToastUtil.show(activity, "不在校验时间内");
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
