/*
 * Error listener that ignores every Volley failure: nothing is shown, logged or re-enabled, so the
 * failed request has no visible outcome.
 */
package com.syralio.smalltaurus.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ResetLoginIgnoreErrorListener implements Response.ErrorListener {
    final ResetLoginCodeActivity activity;

    ResetLoginIgnoreErrorListener(ResetLoginCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
