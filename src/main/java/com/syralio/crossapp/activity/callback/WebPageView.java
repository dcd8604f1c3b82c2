/*
 * Extends the loading callbacks with script evaluation, script calls, callback registration,
 * pull-refresh state and page reload.
 */
package com.syralio.crossapp.activity.callback;

public interface WebPageView extends LoadingView {
    String evaluateScript(Object script);
    void callScript(Object... params);
    void setCallback(String name, String args);
    void setRefreshing(boolean refreshing);
    void reload();
}
