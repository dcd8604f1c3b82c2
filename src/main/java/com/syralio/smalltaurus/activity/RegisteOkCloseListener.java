/*
 * Debounced close handler that only finishes RegisteOkActivity, opening no other screen first.
 */
package com.syralio.smalltaurus.activity;

import android.view.View;

import com.syralio.smalltaurus.api.DebouncedClickListener;

class RegisteOkCloseListener extends DebouncedClickListener {
    final RegisteOkActivity activity;

    RegisteOkCloseListener(RegisteOkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doOnClick(View v) {
        activity.finish();
    }
}
