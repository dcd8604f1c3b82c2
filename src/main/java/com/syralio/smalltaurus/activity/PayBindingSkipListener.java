/*
 * Skip handler that writes is_last as "0" into the SmallTaurus preferences, then closes
 * PayBindingActivity without binding a card.
 */
package com.syralio.smalltaurus.activity;

import android.view.View;

class PayBindingSkipListener implements View.OnClickListener {
    final PayBindingActivity activity;

    PayBindingSkipListener(PayBindingActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        android.content.SharedPreferences.Editor editor = activity
                .getSharedPreferences("SmallTaurus", 0).edit();
        editor.putString("is_last", "0");
        editor.commit();
        activity.finish();
    }
}
