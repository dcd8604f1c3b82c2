/*
 * Volley success callback for the domain request. It passes the body text on to
 * VersionCheckTask.handleResponse.
 */
package com.syralio.smalltaurus.activity;

import com.android.volley.Response;

class DomainResponseListener implements Response.Listener {

    final VersionCheckTask task;

    DomainResponseListener(VersionCheckTask task) {
        this.task = task;
    }

    public void handleResponse(String s) {
        this.task.handleResponse(s);
    }

    @Override
    public void onResponse(Object s) {
        // The cast holds because the matching request is a StringRequest, which delivers its body
        // as a String.
        handleResponse((String) s);
    }

}
