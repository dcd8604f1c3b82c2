/*
 * Click listener that ends the InvestmentDetailActivity passed to its constructor by calling
 * finish on it.
 */
package com.syralio.smalltaurus.activity;

import android.view.View;

class InvestmentDetailFinishListener implements View.OnClickListener {
    final InvestmentDetailActivity activity;

    public void onClick(View view) {
        activity.finish();
    }

    InvestmentDetailFinishListener(InvestmentDetailActivity detailActivity) {
        activity = detailActivity;
    }
}
