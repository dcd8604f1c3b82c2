/*
 * Volley error callback for the domain request. It hands the error to VersionCheckTask.showError,
 * which toasts it and lets loading continue.
 */
package com.syralio.smalltaurus.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class DomainErrorListener implements Response.ErrorListener {

    final VersionCheckTask task;

    DomainErrorListener(VersionCheckTask task) {
        this.task = task;
    }

    public void onErrorResponse(VolleyError error) {
        this.task.showError(error);
    }

}
