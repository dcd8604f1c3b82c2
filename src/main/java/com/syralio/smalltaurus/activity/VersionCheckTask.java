/*
 * Runs the startup version check for the loading screen. onPreExecute clears Volley's disk cache,
 * doInBackground waits one second, and onPostExecute sends the domain lookup whose listeners call
 * handleResponse or showError. handleResponse saves common info to preferences and repoints the
 * ApiConfig URLs at the returned domain. It then compares the installed version: below the lowest
 * runnable version it shows an update dialog that cannot be skipped, below the latest version an
 * optional one, and otherwise loading continues. Every path without a dialog ends in
 * loadingModule.refreshVersion.
 */
package com.syralio.smalltaurus.activity;

import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.AsyncTask;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.tencent.bugly.crashreport.CrashReport;
import com.syralio.smalltaurus.R;
import com.syralio.smalltaurus.SmalltaurusApplication;
import com.syralio.smalltaurus.api.ApiConfig;
import com.syralio.smalltaurus.util.ToastUtil;

import java.io.File;

import org.json.JSONObject;

public class VersionCheckTask extends AsyncTask<Void, Void, Void> {
    final LoadingActivity activity;

    public VersionCheckTask(LoadingActivity activity) {
        this.activity = activity;
    }

    protected void onPreExecute() {
        // "volley" is the cache folder Volley.newRequestQueue uses by default, so clearing it
        // keeps requestDomain from getting a cached domain reply.
        File cacheDir = new File(this.activity.getCacheDir(), "volley");
        DiskBasedCache diskBasedCache = new DiskBasedCache(cacheDir);
        diskBasedCache.clear();

        super.onPreExecute();
    }

    protected Void doInBackground(Void... params) {
        try {
            // An interrupt only cuts the pause short; onPostExecute still sends the request.
            Thread.sleep(1000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    void handleResponse(String response) {
        String appVersionName;
        try {
            JSONObject result = new JSONObject(response);
            if (result.getInt("error") == 0) {
                JSONObject data = result.getJSONObject("result");
                // The values go into the private COMMONINFO preferences, and commit writes them
                // synchronously before the URLs change.
                SharedPreferences preferences = this.activity.getSharedPreferences("COMMONINFO", Context.MODE_PRIVATE);
                Editor editor = preferences.edit();
                editor.putString("officialTel", data.getString("officialTel"));
                editor.putString("introduce", data.getString("introduce"));
                editor.putString("appName", data.getString("appName"));
                editor.putString("newbie_pay_max_amount", data.getString("newbie_pay_max_amount"));
                editor.commit();

                // The derived URLs are rebuilt from the new domain, so code that reads ApiConfig
                // after this point reaches that domain. ApiConfig.host, which requestDomain uses,
                // is left unchanged.
                ApiConfig.baseUrl = data.getString("domain");
                ApiConfig.userApiUrl = ApiConfig.baseUrl + "/api/user";
                ApiConfig.billApiUrl = ApiConfig.baseUrl + "/api/bill";
                ApiConfig.commonApiUrl = ApiConfig.baseUrl + "/api/common";
                ApiConfig.payApiUrl = ApiConfig.baseUrl + "/api/pay";
                ApiConfig.bindDeviceCodeUrl = ApiConfig.baseUrl + "/api/user/bind_device_code";
                ApiConfig.lotteryHomeUrl = ApiConfig.baseUrl + "/api/lottery/home";

                SmalltaurusApplication.baseUrl = ApiConfig.baseUrl;
                SmalltaurusApplication.domainUrl = SmalltaurusApplication.baseUrl + "/api/common/get_domain";

                try {
                    PackageInfo packageInfo = this.activity.getPackageManager().getPackageInfo(this.activity.getPackageName(), PackageManager.GET_CONFIGURATIONS);
                    appVersionName = packageInfo.versionName;
                } catch (NameNotFoundException e) {
                    e.printStackTrace();
                    appVersionName = "";
                }
                // The lowest-version check runs first, so an app below it gets the dialog whose
                // only button is update. For example, installed 1.2.0 against lowest 1.3.0 gives a
                // negative result and that dialog.
                if (compareVersion(appVersionName, data.getString("LowestRunAndroidappVersion")) < 0) {
                    new Builder(this.activity).setTitle(R.string.update_title).setMessage("升级版本" + data.getString("androidappVersion")).setPositiveButton(R.string.update_right_now, new UpdateNowListener(this)).setCancelable(false).show();
                } else if (compareVersion(appVersionName, data.getString("androidappVersion")) < 0) {
                    new Builder(this.activity).setTitle(R.string.update_title).setMessage("升级版本" + data.getString("androidappVersion")).setPositiveButton(R.string.update_right_now, new UpdateOkListener(this)).setNegativeButton(R.string.update_next_time, new UpdateLaterListener(this)).setCancelable(false).show();
                } else {
                    // Up to date: loading continues, and the calling thread pauses one second
                    // between the invest request and refreshVersion.
                    this.activity.requestInvestDetail();
                    Thread.sleep(1000);
                    this.activity.loadingModule.refreshVersion();
                }
            } else {
                // A nonzero error code skips the preferences, URL and version steps but continues
                // loading the same way.
                this.activity.requestInvestDetail();
                Thread.sleep(1000);
                this.activity.loadingModule.refreshVersion();
            }
        } catch (Exception e) {
            // Any parse failure, missing key or non-numeric version part is reported, and loading
            // still continues through refreshVersion without a dialog.
            CrashReport.postCatchedException(e);
            this.activity.loadingModule.refreshVersion();
        }
    }

    /** Compares dotted versions part by part as numbers, so "2.10.0" is newer than "2.9.0". */
    static int compareVersion(String version, String other) {
        String[] parts = version.split("\\."), otherParts = other.split("\\.");
        for (int i = 0; i < Math.max(parts.length, otherParts.length); i++) {
            // Missing parts count as 0, so "1.2" equals "1.2.0". The raw difference is returned,
            // for example "3.1" against "3.4" gives -3, and callers only test its sign.
            int diff = (i < parts.length ? Integer.parseInt(parts[i]) : 0) - (i < otherParts.length ? Integer.parseInt(otherParts[i]) : 0);
            if (diff != 0)
                return diff;
        }
        return 0;
    }

    void showError(VolleyError error) {
        // A failed domain lookup toasts the error but still lets loading continue.
        ToastUtil.showNetworkError(error, this.activity);
        this.activity.loadingModule.refreshVersion();
    }

    protected void requestDomain(Void params) {
        // A new request queue is created and stored on the activity, replacing any earlier one.
        this.activity.requestQueue = Volley.newRequestQueue(this.activity);
        StringRequest dataRequest = new DomainStringRequest(this, Method.GET, ApiConfig.host + "/api/common/get_domain", new DomainResponseListener(this), new DomainErrorListener(this));
        // Tagging the request with the activity lets it be cancelled together with other requests
        // that carry the same tag.
        dataRequest.setTag(this.activity);
        // The policy gives a 30,000 ms timeout and one retry, and the multiplier of 1.0 keeps the
        // retry's timeout the same.
        dataRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        this.activity.requestQueue.add(dataRequest);
    }

    @Override
    protected void onPostExecute(Void result) {
        requestDomain(result);
    }

}
