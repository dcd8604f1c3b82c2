package com.syralio.smalltaurus.activity;

import android.view.View;

import com.syralio.smalltaurus.util.ViewUtil;

/**
 * Click handler for the no-network phone text; it reaches NowInvestmentActivity through
 * adapter.listener.activity and passes officialTel to ViewUtil.callPhone.
 */
class NoNetworkCallListener implements View.OnClickListener {
    final NoNetworkAdapter adapter;

    NoNetworkCallListener(NoNetworkAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View view) {
        ViewUtil.callPhone(adapter.listener.activity.officialTel, adapter.listener.activity);
    }
}
