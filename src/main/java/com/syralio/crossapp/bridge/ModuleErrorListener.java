/*
 * Volley error callback for the version request: it reports the error to the crash reporter, then
 * lets the loader reload stored entries and continue through retryLoad.
 */
package com.syralio.crossapp.bridge;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tencent.bugly.crashreport.CrashReport;

class ModuleErrorListener implements Response.ErrorListener {

    final ModuleLoader module;

    ModuleErrorListener(ModuleLoader loader) {
        this.module = loader;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        CrashReport.postCatchedException(error);
        module.retryLoad();
    }
}
