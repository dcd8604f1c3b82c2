package com.syralio.smalltaurus.activity;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

class DomainStringRequest extends StringRequest {

    final VersionCheckTask activity;

    DomainStringRequest(VersionCheckTask versionCheckTask, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = versionCheckTask;
    }

}
