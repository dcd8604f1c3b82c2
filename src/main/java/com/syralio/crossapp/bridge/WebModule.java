/*
 * Loader for the web fragment: configures its WebView and builds the scripts that pass callbacks
 * into the page. When the version check finishes, onLoad either forwards the fragment's pending
 * URL to the fragment's handler, or, if common needs updating, downloads common.zip with progress
 * reported to the fragment. In both cases it then posts setlayer:true to that handler. reloadPage
 * shows loading and repeats the version request, which leads back to onLoad.
 */
package com.syralio.crossapp.bridge;

import android.annotation.SuppressLint;
import android.os.Message;
import android.webkit.WebSettings;

import com.syralio.crossapp.util.update.DownloadTask;
import com.syralio.crossapp.util.update.UpdateEntry;

import org.json.JSONObject;

/**
 * web page common module,
 * including the javascript bridge scripts
 */
public class WebModule extends ModuleLoader {

    String callbackArg;
    String callbackName;
    com.syralio.crossapp.activity.fragment.WebFragment fragment;

    public WebModule(com.syralio.crossapp.activity.fragment.WebFragment fragment) {
        super(fragment.getActivity());
        this.fragment = fragment;
    }

    @Override
    public void downloadModule() {
        super.downloadModule();
        setCallbackArg(readModuleHtml(moduleName));
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void configureWebSettings(WebSettings settings) {
        //webView setting
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);

        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
    }

    public void setCallbackName(String callbackName) {
        this.callbackName = callbackName;
    }

    /**
     * 设置回调函数名及其参数
     *
     * @param name
     * @param arg
     */
    public void setCallback(String name, String arg) {
        setCallbackName(name);
        setCallbackArg(arg);
    }

    public void setCallbackArg(String callbackArg) {
        this.callbackArg = callbackArg;
    }

    @Override
    protected void onLoad() {
        setModuleName("common");

        UpdateEntry commonModule = moduleManager.getEntries().get("common");
        // The fragment's loaded flag is cleared on every load, whichever branch follows.
        fragment.loaded.set(false);
        if (!commonModule.needUpdate) {
            // The pending URL is posted once and then cleared, so a later onLoad does not send it
            // again.
            if (fragment.pendingUrl != null) {
                Message msg = fragment.handler.obtainMessage();
                msg.obj = fragment.pendingUrl;
                fragment.handler.sendMessage(msg);
                fragment.pendingUrl = null;
            }
        } else {
            fragment.showMessage(moduleManager.getEntries().get(moduleName).alias);

            DownloadTask task = new DownloadTask(fragment);
            moduleManager.startDownload("common", ".zip", task);
        }

        // Posted in both branches, including while a download is still running.
        Message msg = fragment.handler.obtainMessage();
        msg.obj = "setlayer:true";
        fragment.handler.sendMessage(msg);
    }

    //=====java script bridges======

    public String buildCallbackScript() {
        // Same format as the activity module's script: quoted name, raw argument.
        return "javascript:FN.callbackFunc.do(" + JSONObject.quote(callbackName) + "," + callbackArg + ")";
    }

    /**
     * Calls the named function directly with the argument in single quotes; name show and arg 3
     * give javascript:show('3'), and a null arg gives javascript:show().
     */
    public String buildInvokeScript() {
        String strSts = new StringBuilder("javascript:")
                .append(callbackName).append("(")
                .append(callbackArg == null?"":"'" + callbackArg + "'")
                .append(")")
                .toString();
        return strSts;
    }

    public void reloadPage() {
        fragment.showLoading();
        requestVersion();
    }


}
