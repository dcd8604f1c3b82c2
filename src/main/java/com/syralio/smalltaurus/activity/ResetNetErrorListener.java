/*
 * Shows the err_net_msg string resource as a toast when a reset request fails in Volley, leaving
 * all other state unchanged.
 */
package com.syralio.smalltaurus.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syralio.smalltaurus.R;

class ResetNetErrorListener implements Response.ErrorListener {
    final ResetLoginCodeActivity activity;

    ResetNetErrorListener(ResetLoginCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.showToast(activity.getResources().getString(R.string.err_net_msg));
    }
}
