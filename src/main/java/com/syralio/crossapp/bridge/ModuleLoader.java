/*
 * Base for loaders that keep downloadable web modules current. requestVersion fetches the modules
 * version from domainUrl on the shared Volley queue. On success, handleVersionResponse lets the
 * update manager compare versions and then calls the subclass's onLoad; on failure, retryLoad
 * reloads stored entries and also calls onLoad. downloadModule unzips a fetched module and saves
 * its entry as current, and readModuleHtml wraps a module page's HTML in JSON for the web side.
 * The manager and queue are application-wide objects shared by every loader.
 */
package com.syralio.crossapp.bridge;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.tencent.bugly.crashreport.CrashReport;
import com.syralio.crossapp.util.update.UpdateEntry;
import com.syralio.crossapp.util.update.UpdateManager;
import com.syralio.crossapp.util.file.ZipExtractor;
import com.syralio.smalltaurus.SmalltaurusApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 模块加载需要执行的步骤：
 * 1、读取包版本信息，此步骤有网络请求
 * 2、对比包版本并执行模块加载
 */
public abstract class ModuleLoader {

    /**
     * Application-wide store of per-module update entries, shared with every other loader.
     */
    protected UpdateManager moduleManager;
    protected Context context;
    /**
     * Shared queue; requests are tagged with context so that cancelRequests removes this loader's
     * calls.
     */
    protected RequestQueue requestQueue;
    /**
     * name of the module to be loaded
     */
    public String moduleName;

    public ModuleLoader(Context context) {
        this.context = context;
        moduleManager = SmalltaurusApplication.getVersionStore();
        requestQueue = SmalltaurusApplication.getRequestQueue();
    }

    /**
     * 解压模块zip文件到本地模块目录
     */
    public void downloadModule() {
        // Both paths sit in the module's directory; for common, <dir>/common.zip is extracted into
        // <dir>/common.
        String zipPath = new StringBuilder(UpdateManager.moduleDirFor(moduleName)).append("/").append(moduleName).append(".zip").toString();
        String storeModuleDir = new StringBuilder(UpdateManager.moduleDirFor(moduleName)).append("/").append(moduleName).toString();
        ZipExtractor.unzip(zipPath, storeModuleDir);

        // The entry is marked current and persisted only after extraction; the lookup must find
        // moduleName, or the assignment throws.
        UpdateEntry entry = moduleManager.getEntries().get(moduleName);
        entry.needUpdate = false;

        moduleManager.saveToFile();
    }

    public void cancelRequests() {
        requestQueue.cancelAll(context);
    }

    protected abstract void onLoad();

    /**
     * set which module to be loaded
     *
     * @param moduleName
     */
    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    /**
     * Linear search by alias, not by name, that returns the first match or null when nothing
     * matches.
     */
    public UpdateEntry findModule(String alias) {
        for (UpdateEntry en : moduleManager.entries.values()) {
            if (en.alias.equals(alias)) {
                return en;
            }
        }
        return null;
    }

    /**
     * CallBack invoked when the modules version has been received from server
     *
     * @param jsonStr
     */
    protected void handleVersionResponse(String jsonStr) {
        // A malformed response makes parseModulesVersion return null, and that null is still
        // passed to checkUpdate before onLoad runs.
        String version = parseModulesVersion(jsonStr);
        moduleManager.checkUpdate(version);
        onLoad();
    }

    protected String parseModulesVersion(String jsonStr) {
        String version = null;
        JSONObject jsonObject;
        try {
            // Expects {"result":{"modulesVersion":...}}; bad JSON or a missing key is reported and
            // yields null.
            jsonObject = new JSONObject(jsonStr);
            jsonObject = jsonObject.getJSONObject("result");
            version = jsonObject.getString("modulesVersion");
        } catch (JSONException e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }

        return version;
    }

    /**
     * read the module html file from the template dir,
     * wrapped in a json object with its url and html
     */
    public String readModuleHtml(String url) {
        // For url common, this reads tplDir/common/common.html.
        File file = new File(SmalltaurusApplication.tplDir + "/" + url + "/" + url + ".html");
        FileReader fileReader = null;
        BufferedReader reader = null;
        StringBuffer sb = new StringBuffer();

        JSONObject jsonObject = null;
        try {
            fileReader = new FileReader(file);
            reader = new BufferedReader(fileReader);

            String line = null;
            long size = file.length();
            System.out.println(size);

            // Each line is rejoined with a newline, so the text always ends with one when the file
            // has any lines.
            while ((line = reader.readLine()) != null) {
                sb.append(line).append("\n");
            }
            // Yields {"url":...,"html":...} as a string, or null when reading or building the JSON
            // failed.
            jsonObject = new JSONObject();
            jsonObject.put("url", url);
            jsonObject.put("html", sb.toString());

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        } catch (IOException e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        } catch (JSONException e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        } finally {
            try {
                if (reader != null) reader.close();
                if (fileReader != null) reader.close();
            } catch (IOException e) {
                e.printStackTrace();
                CrashReport.postCatchedException(e);
            }
        }
        return jsonObject != null ? jsonObject.toString() : null;
    }

    /**
     * Initialized means the shared manager's entries map is non-null; the result is also printed
     * to standard output.
     */
    public boolean isModuleInitialized() {
        System.out.println("moduleVersion has been init :" + (moduleManager.entries != null));
        return moduleManager.entries != null;
    }


    public void initModules() {
        moduleManager.reload();
    }

    protected void requestVersion() {
        // The listeners call back into this loader, and the context tag lets cancelRequests drop
        // the call.
        Request<String> request = new StringRequest(Request.Method.GET,
                SmalltaurusApplication.domainUrl,
                new ModuleResponseListener(this),
                new ModuleErrorListener(this));
        request.setTag(context);
        // 超时时间30s，最大尝试次数为1次
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        requestQueue.add(request);
    }

    /**
     * Fallback after a failed version request: reloads entries from local storage and proceeds
     * with onLoad as if the check had finished.
     */
    void retryLoad() {
        moduleManager.reload();
        onLoad();
    }


}
