/*
 * Click handler that opens ProtocolActivity with the url from the protocol JSON given at
 * construction.
 */
package com.syralio.smalltaurus.activity;

import android.content.Intent;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

class PayConfirmProtocolListener implements View.OnClickListener {
    final PayConfirmActivity activity;
    private final JSONObject protocolInfo;
    PayConfirmProtocolListener(PayConfirmActivity a, JSONObject o){
        activity =a;
        protocolInfo=o;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity,ProtocolActivity.class);
        try {
            // A relative url without a leading slash gets one added, so "x.html" becomes
            // "/x.html".
            intent.putExtra("protocol_url", protocolInfo.getString("url").startsWith("/")?protocolInfo.getString("url"):"/" +protocolInfo.getString("url"));
        } catch (JSONException e) {
            // A missing url only prints the exception, and ProtocolActivity is started without the
            // extra.
            e.printStackTrace();
        }
        activity.startActivity(intent);
    }
}
