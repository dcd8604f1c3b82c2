/*
 * Background ticker for the reset code button: it disables the button, then sends a what=1 message
 * to activity.handler once per second, and stopCountDown makes the remaining iterations do
 * nothing.
 */
package com.syralio.smalltaurus.activity;

import android.os.Message;

class ResetLoginCountDownThread extends Thread {
    /**
     * 线程状态
     */
    private boolean running = true;

    final ResetLoginCodeActivity activity;

    ResetLoginCountDownThread(ResetLoginCodeActivity activity) {
        this.activity = activity;
    }

    public void stopCountDown() {
        running = false;
    }

    @Override
    public void run() {
        activity.requestButton.setClickable(false);
        // Sixty ticks match the 60 set in secondsLeft by ResetSendCodeClickListener: 59 ticks
        // count down to 1 and the 60th re-enables the button.
        for (int i = 0; i < 60; i++) {
            if (running) {
                try {
                    Message message = Message.obtain();
                    message.what = 1;
                    activity.handler.sendMessage(message);
                    Thread.sleep(1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
