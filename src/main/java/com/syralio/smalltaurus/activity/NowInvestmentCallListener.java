/*
 * Tap handler on NowInvestmentActivity that dials the number held in its officialTel field at the
 * moment of the tap.
 */
package com.syralio.smalltaurus.activity;

import android.view.View;

import com.syralio.smalltaurus.api.DebouncedClickListener;
import com.syralio.smalltaurus.util.ViewUtil;

class NowInvestmentCallListener extends DebouncedClickListener {
    final NowInvestmentActivity activity;

    NowInvestmentCallListener(NowInvestmentActivity activity) {
        this.activity = activity;
    }

    /**
     * This dials officialTel; the base class calls doOnClick.
     */
    public void doOnClick(View view) {
        ViewUtil.callPhone(activity.officialTel, activity);
    }
}
