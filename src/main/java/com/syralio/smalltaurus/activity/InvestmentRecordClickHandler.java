/*
 * Click handler built on DebouncedClickListener whose doOnClick passes the record activity's
 * officialTel and the activity to ViewUtil.callPhone.
 */
package com.syralio.smalltaurus.activity;

import android.view.View;

import com.syralio.smalltaurus.api.DebouncedClickListener;
import com.syralio.smalltaurus.util.ViewUtil;

class InvestmentRecordClickHandler extends DebouncedClickListener {
    final InvestmentRecordActivity activity;

    public void doOnClick(View view) {
    	ViewUtil.callPhone(activity.officialTel, activity);
    }

    InvestmentRecordClickHandler(InvestmentRecordActivity investmentRecordActivity) {
        activity = investmentRecordActivity;
    }

}
