/*
 * Click handler that finishes the ProtocolActivity it was built with, closing that screen.
 */
package com.syralio.smalltaurus.activity;

import android.view.View;

class ProtocolCloseListener implements View.OnClickListener {
	final ProtocolActivity activity;
	ProtocolCloseListener(ProtocolActivity protocolActivity) {
		this.activity = protocolActivity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
