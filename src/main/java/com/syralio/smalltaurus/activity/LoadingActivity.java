/*
 * Startup screen: onCreate registers the WeChat API, initializes PushManager, makes a library init
 * call whose failure is reported through CrashReport, then starts VersionCheckTask. setLoading,
 * overriding DownloadBaseActivity, decides what follows. When ready it has LoadingModule download
 * its module and moves to HomeActivity; otherwise it shows a dialog with exit and download
 * buttons. requestInvestDetail sends a short token-checked request only for logged-in users.
 */
package com.syralio.smalltaurus.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.igexin.sdk.PushManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.syralio.crossapp.activity.DownloadBaseActivity;
import com.syralio.crossapp.bridge.LoadingModule;
import com.syralio.smalltaurus.R;
import com.syralio.smalltaurus.SmalltaurusApplication;
import com.syralio.smalltaurus.api.ApiConfig;

public class LoadingActivity extends DownloadBaseActivity {


    //接口调用队列

    RequestQueue requestQueue;
    /**
     * Created in onCreate before the version check starts; onDestroy asks it to cancel its own
     * requests.
     */
    public LoadingModule loadingModule;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading_alyout);
        
        WXAPIFactory.createWXAPI(
		        this,
		                "YOUR_WECHAT_APP_ID",
		                true)
		        .registerApp(
		                "YOUR_WECHAT_APP_ID");
        
        loadingModule=new LoadingModule(this);

        // 注册getui
        PushManager.getInstance().initialize(this.getApplicationContext());

        try {
            com.tencent.b.i.a(getApplicationContext(), "YOUR_MTA_APP_KEY", "2.0.0");
        } catch (com.tencent.b.a_2 e) {
            CrashReport.postCatchedException(e);
        }

        new VersionCheckTask(this).execute();
    }

    private void showInitDialog() {

        // The cancel-labelled positive button is wired to ExitDialogListener and the
        // confirm-labelled negative button to DownloadCommonListener.
        new AlertDialog.Builder(this).setTitle(getString(R.string.download_init_hint))
                .setMessage(getString(R.string.download_init_hint_str))
                .setPositiveButton(R.string.download_hint_button_cancel, new ExitDialogListener(this))
                .setNegativeButton(R.string.download_hint_button_sure, new DownloadCommonListener(this)).show();

    }

    @Override
    public void setLoading(boolean ready) {
        // On success the module download is started before leaving for HomeActivity; on failure
        // onFailed runs first, then the dialog appears.
        if (ready) {
            loadingModule.downloadModule();
            goToHome();
        } else {
            onFailed();
            showInitDialog();
        }
    }

    void requestInvestDetail() {
        // Only logged-in users trigger the request; it allows 3 seconds and no retries.
        if (SmalltaurusApplication.getTokenManager().isLoggedIn()) {
            Request request = new TokenStringRequest(this, Request.Method.GET, ApiConfig.baseUrl + "/api/my_invest/detail",
                    new TokenCheckListener(this), new LoadingErrorListener(this));
            request.setRetryPolicy(new DefaultRetryPolicy(3 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            request.setTag(this);
            requestQueue.add(request);
        }
    }

    public void goToHome() {
        Intent intent = new Intent(LoadingActivity.this, HomeActivity.class);
        startActivity(intent);
        // finish removes this screen, so Back from HomeActivity does not return to it.
        finish();
    }

    @Override
    protected void onDestroy() {
        loadingModule.cancelRequests();
        super.onDestroy();
    }


    @Override
    protected void onStop() {
        if (requestQueue != null) {
            requestQueue.cancelAll(this);
        }
        super.onStop();
    }
}
