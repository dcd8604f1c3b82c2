/*
 * Cancels the single toast that ToastUtil shares. ToastUtil posts this task after each message's
 * duration.
 */
package com.syralio.smalltaurus.util;

class CancelToastTask implements Runnable{
    @Override
    public void run() {
        ToastUtil.toast.cancel();
    }
}
