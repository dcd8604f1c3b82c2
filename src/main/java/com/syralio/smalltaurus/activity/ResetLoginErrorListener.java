/*
 * Re-enables OK after a failed reset request so the user can submit again; the error itself is
 * neither shown nor reported.
 */
package com.syralio.smalltaurus.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ResetLoginErrorListener implements Response.ErrorListener {
    final ResetLoginCodeActivity activity;

    ResetLoginErrorListener(ResetLoginCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.okButton.setEnabled(true);
    }
}
