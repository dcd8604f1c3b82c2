/*
 * Callbacks through which a loader reports messages, progress percentage, busy state, and final
 * success or failure.
 */
package com.syralio.crossapp.activity.callback;

public interface LoadingView {
    void showMessage(String message);
    void updateProgress(int percent);
    void setLoading(boolean loading);
    void onLoaded();
    void onFailed();
}
