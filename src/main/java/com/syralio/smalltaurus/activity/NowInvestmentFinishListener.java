package com.syralio.smalltaurus.activity;

import android.view.View;

/**
 * Click handler that finishes NowInvestmentActivity; it touches no list or paging state.
 */
class NowInvestmentFinishListener implements View.OnClickListener {
    final NowInvestmentActivity activity;

    NowInvestmentFinishListener(NowInvestmentActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.finish();
    }
}
