/*
 * AsyncTask whose background step calls activity.requestData and returns null. onPostExecute only
 * defers to the superclass, so the task reports no result of its own.
 */
package com.syralio.smalltaurus.activity;

import android.os.AsyncTask;

class InvestmentRecordLoadTask extends AsyncTask<Void, Void, String[]> {

	final InvestmentRecordActivity activity;
	
	InvestmentRecordLoadTask(InvestmentRecordActivity investmentRecordActivity) {
		
		activity = investmentRecordActivity;
		
	}

	@Override
	protected void onPostExecute(String[] result) {
		super.onPostExecute(result);
	}

	@Override
	protected String[] doInBackground(Void... params) {
		
		activity.requestData();
		
		return null;
		
	}

}
