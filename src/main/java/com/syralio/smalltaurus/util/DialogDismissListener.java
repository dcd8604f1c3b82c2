/*
 * A click handler that dismisses the dialog passed to its constructor, whichever view it is
 * attached to.
 */
package com.syralio.smalltaurus.util;

import android.app.Dialog;
import android.view.View;

/**
 * 关闭对话框
 */
class DialogDismissListener implements View.OnClickListener {
	private final Dialog dialog;

	DialogDismissListener(Dialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
