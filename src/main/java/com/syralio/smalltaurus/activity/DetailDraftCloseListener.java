/*
 * Click handler that closes the draft detail screen by finishing the activity passed to its
 * constructor.
 */
package com.syralio.smalltaurus.activity;

import android.view.View;

class DetailDraftCloseListener implements View.OnClickListener{
    final DetailDraftAcitivty activity;
    DetailDraftCloseListener(DetailDraftAcitivty activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
