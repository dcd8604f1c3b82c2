/*
 * Volley success callback for the version request that hands the response body to the loader's
 * handleVersionResponse, which checks versions and runs onLoad.
 */
package com.syralio.crossapp.bridge;

import com.android.volley.Response;

class ModuleResponseListener implements Response.Listener<String> {

    final ModuleLoader module;

    ModuleResponseListener(ModuleLoader loader) {
        this.module = loader;
    }

    public void handleResponse(String response) {
        module.handleVersionResponse(response);
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }
}
