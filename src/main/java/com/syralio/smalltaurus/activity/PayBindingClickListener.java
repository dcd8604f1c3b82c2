/*
 * Debounced click handler that opens PayBindingActivity and then finishes RegisteOkActivity, so
 * pressing back from the binding screen does not return to it.
 */
package com.syralio.smalltaurus.activity;

import android.content.Intent;
import android.view.View;

import com.syralio.smalltaurus.api.DebouncedClickListener;

class PayBindingClickListener extends DebouncedClickListener {
    final RegisteOkActivity activity;

    PayBindingClickListener(RegisteOkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doOnClick(View v) {
        activity.startActivity(new Intent(activity, PayBindingActivity.class));
        activity.finish();
    }
}
