/*
 * Finishes the bank picker with result code 1 and no data, unlike a row tap, which returns code 0
 * with bank extras.
 */
package com.syralio.smalltaurus.activity;

import android.view.View;

class SelectBankConfirmClickListener implements View.OnClickListener {

	final SelectBankActivity activity;

	SelectBankConfirmClickListener(SelectBankActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setResult(1);
		activity.finish();
	}
}
