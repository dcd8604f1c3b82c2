/*
 * Loader for the standalone web view activity. It configures WebView settings and builds the
 * FN.callbackFunc.do script from a stored callback name and argument. After a module download, the
 * argument is replaced by that module's HTML wrapped as JSON, so the script hands the page to the
 * web side. onLoad is empty, so a finished version check starts no loading here.
 */
package com.syralio.crossapp.bridge;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;

import com.syralio.crossapp.activity.WebViewActivity;

import org.json.JSONObject;

/**
 * common web module for the web view activity,
 * including the javascript bridge script
 */
public class WebActivityModule extends ModuleLoader{

    String callbackArg;
    String callbackName;
    WebViewActivity webActivity;

    public WebActivityModule(WebViewActivity context) {
        super(context);
        this.webActivity = context;
    }

    @Override
    public void downloadModule(){
        super.downloadModule();
        // readModuleHtml's JSON string, or null on failure, becomes the raw argument of the
        // callback script.
        setCallbackArg(readModuleHtml(moduleName));
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void configureWebSettings(WebSettings settings){
        //webView setting
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);
    }

    public void setCallbackName(String callbackName) {
        this.callbackName = callbackName;
    }

    /**
     * 设置回调函数名及其参数
     * @param name
     * @param arg
     */
    public void setCallback(String name, String arg){
        setCallbackName(name);
        setCallbackArg(arg);
    }

    public void setCallbackArg(String callbackArg) {
        this.callbackArg = callbackArg;
    }

    @Override
    protected void onLoad() {

    }

    //=====java script bridges======
    public String buildCallbackScript() {
        // Only the name is quoted; the argument is inserted as written, so name cb with arg
        // {"a":1} gives javascript:FN.callbackFunc.do("cb",{"a":1}).
        return "javascript:FN.callbackFunc.do(" + JSONObject.quote(callbackName) + "," + callbackArg +")";
    }
}
