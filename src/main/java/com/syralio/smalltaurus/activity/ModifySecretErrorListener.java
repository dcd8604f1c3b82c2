/*
 * Volley error callback for the modify-secret screen. It passes the error object and the activity
 * to ToastUtil.showNetworkError, which decides the message shown.
 */
package com.syralio.smalltaurus.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syralio.smalltaurus.util.ToastUtil;

class ModifySecretErrorListener implements Response.ErrorListener {

    final ModifySecretActivity activity;

    ModifySecretErrorListener(ModifySecretActivity modifySecretActivity) {
        this.activity = modifySecretActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtil.showNetworkError(error, this.activity);
    }

}
