/*
 * Success callback for the banner request that branches on the JSON "error" code. A 0 hands the
 * whole body to loadBanners; otherwise a "TIMEOUT_TOKEN" result asks userSession to refresh the
 * token for fragment.request.
 */
package com.syralio.smalltaurus.more;

import com.android.volley.Response;

import org.json.JSONObject;

class BannerResponseListener implements Response.Listener<String> {

    final MoreFragment fragment;

    BannerResponseListener(MoreFragment fragment) {
        this.fragment = fragment;
    }

    public void handleBannerResponse(String response) {

        try {
            JSONObject json = new JSONObject(response);
            if (json.getInt("error") == 0) {
                fragment.loadBanners(response);
            } else if (json.getString("result").equals("TIMEOUT_TOKEN")) {
                // fragment.request is whichever request was built last, so after requestUserInfo
                // it is the user info request.
                fragment.userSession.refreshToken(fragment.requestQueue, fragment.request);
            }
        } catch (Exception e) {
            // A body that is not JSON or lacks these keys is only printed, and banners stay as
            // they were.
            e.printStackTrace();
        }

    }

    @Override
    public void onResponse(String response) {
        handleBannerResponse(response);
    }
}
