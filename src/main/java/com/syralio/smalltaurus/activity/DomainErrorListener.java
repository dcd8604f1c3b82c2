package com.syralio.smalltaurus.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class DomainErrorListener implements Response.ErrorListener {

    final VersionCheckTask activity;

    DomainErrorListener(VersionCheckTask versionCheckTask) {
        this.activity = versionCheckTask;
    }

    public void onErrorResponse(VolleyError error) {
        this.activity.showError(error);
    }

}
