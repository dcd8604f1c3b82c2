/*
 * Opens DetailDraftAcitivty with the detail screen's item name, ticket number, face value, bank
 * name and image URL as extras, under the keys name, piaohao, piaomian, bank and url.
 */
package com.syralio.smalltaurus.activity;

import android.content.Intent;
import android.view.View;

class DetailMoreDraftClickListener implements View.OnClickListener {

	final DetailMoreActivity activity;

	DetailMoreDraftClickListener(DetailMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, DetailDraftAcitivty.class);
		intent.putExtra("name", activity.itemName);
		intent.putExtra("piaohao", activity.ticketNumber);
		intent.putExtra("piaomian", activity.faceValue);
		intent.putExtra("bank", activity.bankName);
		intent.putExtra("url", activity.imageUrl);
		activity.startActivity(intent);
	}
}
