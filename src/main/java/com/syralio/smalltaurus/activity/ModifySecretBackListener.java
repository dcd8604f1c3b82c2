/*
 * Click handler for the modify-secret back button. It finishes the activity directly instead of
 * going through onBackPressed.
 */
package com.syralio.smalltaurus.activity;

import android.view.View;

class ModifySecretBackListener implements View.OnClickListener {

    final ModifySecretActivity activity;

    ModifySecretBackListener(ModifySecretActivity modifySecretActivity) {
        this.activity = modifySecretActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }

}
