/*
 * Click handler built on DebouncedClickListener whose doOnClick passes the detail activity's
 * officialTel and the activity itself to ViewUtil.callPhone.
 */
package com.syralio.smalltaurus.activity;

import android.view.View;

import com.syralio.smalltaurus.api.DebouncedClickListener;
import com.syralio.smalltaurus.util.ViewUtil;

class InvestmentDetailClickHandler extends DebouncedClickListener {
    final InvestmentDetailActivity activity;

    public void doOnClick(View view) {
    	ViewUtil.callPhone(activity.officialTel, activity);
    }

    InvestmentDetailClickHandler(InvestmentDetailActivity detailActivity) {
        activity = detailActivity;
    }
}
