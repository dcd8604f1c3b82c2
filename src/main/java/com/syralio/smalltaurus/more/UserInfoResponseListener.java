/*
 * Success callback for the user info request. It passes every response body unchanged to
 * MoreFragment.handleUserInfo, which parses it and updates the views.
 */
package com.syralio.smalltaurus.more;

import com.android.volley.Response;

class UserInfoResponseListener implements Response.Listener<String> {

    final MoreFragment fragment;

    UserInfoResponseListener(MoreFragment fragment) {
        this.fragment = fragment;
    }

    public void handleUserInfoResponse(String myinfo) {
        fragment.handleUserInfo(myinfo);
    }

    @Override
    public void onResponse(String response) {
        handleUserInfoResponse(response);
    }
}
