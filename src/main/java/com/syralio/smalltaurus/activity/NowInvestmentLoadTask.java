/*
 * AsyncTask started by the pull handlers. doInBackground calls requestInvestList on the worker
 * thread and returns null, and onPostExecute only forwards that null to the base class.
 */
package com.syralio.smalltaurus.activity;

import android.os.AsyncTask;

class NowInvestmentLoadTask extends AsyncTask {
    final NowInvestmentActivity activity;

    NowInvestmentLoadTask(NowInvestmentActivity activity) {
        super();
        this.activity = activity;
    }

    protected void publishResult(String[] result) {
        super.onPostExecute(result);
    }

    protected String[] loadData(Void... params) {
        // Rows arrive later through the Volley listeners, not through this task's return value.
        activity.requestInvestList();

        return null;
    }

    protected Object doInBackground(Object... params) {
        return loadData((Void[]) params);
    }

    protected void onPostExecute(Object result) {
        publishResult((String[]) result);
    }
}
