/*
 * On message what 0, builds a new BankListAdapter and sets it on the list, so rows reflect
 * bankList as it then stands; other messages are ignored.
 */
package com.syralio.smalltaurus.activity;

import android.os.Handler;
import android.os.Message;

class SelectBankHandler extends Handler {
	final SelectBankActivity activity;

	SelectBankHandler(SelectBankActivity activity){
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		if(msg.what==0){
			activity.bankAdapter = new BankListAdapter(activity);
			activity.listView.setAdapter(activity.bankAdapter);
		}
	}
}
