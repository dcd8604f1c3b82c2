package com.syralio.smalltaurus.activity;

import android.os.AsyncTask;

class NowInvestmentLoadTask extends AsyncTask {
    final NowInvestmentActivity activity;

    NowInvestmentLoadTask(NowInvestmentActivity nowinvestmentactivity) {
        super();
        activity = nowinvestmentactivity;
    }

    protected void publishResult(String[] astring) {
        super.onPostExecute(astring);
    }

    /**
     * Calls requestInvestList on the background thread and always returns null, so onPostExecute
     * receives no data.
     */
    protected String[] loadData(Void... avoid) {
        activity.requestInvestList();

        return null;
    }

    protected Object doInBackground(Object... aobj) {
        return loadData((Void[]) aobj);
    }

    protected void onPostExecute(Object obj) {
        publishResult((String[]) obj);
    }
}
