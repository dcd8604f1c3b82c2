/*
 * Opens ProductDetailActivity for a tapped investment record, passing the record's productId as
 * the int extra billid.
 */
package com.syralio.smalltaurus.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class InvestmentRecordItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {

	final InvestmentRecordActivity activity;
	
	InvestmentRecordItemClickListener(InvestmentRecordActivity investmentRecordActivity) {
		activity = investmentRecordActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// An empty records list makes taps do nothing, which is the case while the error
		// listener's no-network row is shown.
		if(activity.records.size() > 0) {
			
			Intent intent = new Intent(activity,
					ProductDetailActivity.class);
			// The list position is one ahead of the records index, so tapping position 3 reads
			// records.get(2). productId is stored as a Long, and Integer.parseInt throws for
			// values outside int range.
			intent.putExtra(
					"billid",
					Integer.parseInt(((Map) (activity.records.get(position - 1)))
							.get("productId").toString()));
			activity.startActivity(intent);
		
		}
	}

}
