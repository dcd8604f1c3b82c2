/*
 * Click handler that opens PayPhoneNumActivity for a result. Request code 244 returns with the
 * result so the activity can match the reply.
 */
package com.syralio.smalltaurus.activity;

import android.content.Intent;
import android.view.View;

class ModifyGuestPhoneListener implements View.OnClickListener {

    final ModifyGuestActivity activity;

    ModifyGuestPhoneListener(ModifyGuestActivity modifyGuestActivity) {
        this.activity = modifyGuestActivity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityForResult(new Intent(activity, PayPhoneNumActivity.class), 244);
    }

}
