/*
 * StringRequest for the domain lookup that holds its VersionCheckTask. It adds no headers or
 * parameters of its own.
 */
package com.syralio.smalltaurus.activity;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

class DomainStringRequest extends StringRequest {

    final VersionCheckTask task;

    DomainStringRequest(VersionCheckTask task, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.task = task;
    }

}
