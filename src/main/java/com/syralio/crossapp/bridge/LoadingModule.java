/*
 * Loader used by the start-up activity. After the version check, onLoad inspects the common module
 * and either goes straight to the home screen, or shows the module's alias and downloads
 * common.zip with a DownloadTask reporting to the activity. refreshVersion repeats the version
 * request, which leads back to onLoad.
 */
package com.syralio.crossapp.bridge;

import com.syralio.crossapp.util.update.DownloadTask;
import com.syralio.crossapp.util.update.UpdateEntry;
import com.syralio.smalltaurus.activity.LoadingActivity;

/**
 * process the async operation of loading this shell app
 */
public class LoadingModule extends ModuleLoader {

    LoadingActivity activity;

    public LoadingModule(LoadingActivity context) {
        super(context);
        this.activity = context;
    }

    @Override
    public void cancelRequests() {
        // Unlike the base class, this checks the queue for null before cancelling the requests
        // tagged with the context.
        if (requestQueue != null) {
            requestQueue.cancelAll(context);
        }
    }

    @Override
    protected void onLoad() {
        setModuleName("common");
        UpdateEntry commonModule = moduleManager.getEntries().get("common");

        if (!commonModule.needUpdate) {
            activity.goToHome();
        } else {
            activity.showMessage(moduleManager.getEntries().get(moduleName).alias);

            DownloadTask task = new DownloadTask(activity);
            moduleManager.startDownload("common", ".zip", task);
        }
    }

    public void refreshVersion() {
        requestVersion();
    }
}
