package com.syralio.smalltaurus.more;

import android.content.Intent;
import android.view.View;

import com.syralio.smalltaurus.SmalltaurusApplication;
import com.syralio.smalltaurus.activity.MyMatrialActivity;
import com.syralio.smalltaurus.activity.PayPhoneNumActivity;

class MyMatrialClickListener implements View.OnClickListener {

    final MoreFragment fragment;

    MyMatrialClickListener(MoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Checks loginState from the last onResume call. When it is not 1,
        // SmalltaurusApplication.standaloneLogin is set to 1 before the PayPhoneNumActivity intent is
        // passed on.
        if (fragment.loginState == 1) {
            Intent intent = new Intent(fragment.activity, MyMatrialActivity.class);
            fragment.startActivity(intent);
        } else {
            SmalltaurusApplication.standaloneLogin = 1;
            Intent intent = new Intent(fragment.activity, PayPhoneNumActivity.class);
            fragment.startActivity(intent);
        }
    }

}
