/*
 * Raw Volley listener for the registration request. It casts the response to String and hands it
 * to RegisteActivity.handleRegisterResult, which does all the parsing.
 */
package com.syralio.smalltaurus.activity;

import com.android.volley.Response;

class RegisteResultListener implements Response.Listener {


    final RegisteActivity activity;

    RegisteResultListener(RegisteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((String) response);
    }

    /**
     * 处理请求结果
     *
     * @param result 请求结果
     */
    public void handleResponse(String result) {
        activity.handleRegisterResult(result);
    }
}
