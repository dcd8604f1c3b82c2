/*
 * Volley error listener that shows the generic network error string through the login screen's
 * showMessage for every failure, whatever kind of VolleyError arrives.
 */
package com.syralio.smalltaurus.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syralio.smalltaurus.R;

class PayLoginNetErrorListener implements Response.ErrorListener {
    final PayLoginActivity activity;
    PayLoginNetErrorListener(PayLoginActivity activity){
        this.activity=activity;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        activity.showMessage(activity.getResources().getString(R.string.err_net_msg));
    }
}
