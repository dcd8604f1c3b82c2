/*
 * Handles a tap on a bank row by returning that bank's name and id to the caller and closing the
 * picker; it assumes bankList and bankIds hold the same bank at the same position.
 */
package com.syralio.smalltaurus.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class BankItemClickListener implements AdapterView.OnItemClickListener {

    final SelectBankActivity activity;

    BankItemClickListener(SelectBankActivity activity) {
		this.activity = activity;
	}

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        Intent intent = new Intent();
        intent.putExtra("bankname", (String) activity.bankList.get(position).get("name"));
        intent.putExtra("bankid", activity.bankIds[position]);
        // Result code 0 marks a picked bank with extras; the confirm button finishes with code 1
        // and no data.
        activity.setResult(0, intent);
        activity.finish();
    }
}
