/*
 * Volley error callback for the modify-secret screen. It ignores the error details and always
 * toasts the fixed err_net_msg string, unlike ModifySecretErrorListener, which passes the error
 * on.
 */
package com.syralio.smalltaurus.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syralio.smalltaurus.R;
import com.syralio.smalltaurus.util.ToastUtil;

class ModifySecretNetErrorListener implements Response.ErrorListener {

    final ModifySecretActivity activity;

    ModifySecretNetErrorListener(ModifySecretActivity modifySecretActivity) {
        this.activity = modifySecretActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtil.show(this.activity, this.activity.getString(R.string.err_net_msg));
    }

}
