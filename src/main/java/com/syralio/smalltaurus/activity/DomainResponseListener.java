package com.syralio.smalltaurus.activity;

import com.android.volley.Response;

class DomainResponseListener implements Response.Listener {

    final VersionCheckTask activity;

    DomainResponseListener(VersionCheckTask versionCheckTask) {
        this.activity = versionCheckTask;
    }

    public void handleResponse(String s) {
        this.activity.handleResponse(s);
    }

    @Override
    public void onResponse(Object s) {
        handleResponse((String) s);
    }

}
