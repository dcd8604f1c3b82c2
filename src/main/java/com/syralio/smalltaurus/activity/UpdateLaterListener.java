/*
 * Button handler for the "next time" choice in the optional update dialog. It dismisses the
 * dialog, opens HomeActivity and finishes the loading activity, so startup goes on without the
 * update.
 */
package com.syralio.smalltaurus.activity;

import android.content.DialogInterface;
import android.content.Intent;

class UpdateLaterListener implements DialogInterface.OnClickListener {

    final VersionCheckTask task;

    UpdateLaterListener(VersionCheckTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        this.task.activity.startActivity(new Intent(this.task.activity, HomeActivity.class));
        this.task.activity.finish();
    }

}
