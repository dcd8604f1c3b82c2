/*
 * Wraps click handling so that one click runs doOnClick and further clicks on the same listener
 * are ignored. They are accepted again once ReenableTimerTask resets mEnable after mDelay
 * milliseconds.
 */
package com.syralio.smalltaurus.api;

import android.view.View;

import java.util.Timer;

/**@功能说明：防止快速连点操作
 * 通过DebouncedClickListener取代OnClickListener类实现onClick函数
 * 实现功能：在两次点击事件之间设定一个时间间隔,只有在大于该时间间隔时,才能被触发doOnClick操作;小于该时间间隔,则响应为无效操作
 */
public abstract class DebouncedClickListener implements View.OnClickListener {  

    public boolean mEnable = true;  
    public static final int mDelay=300;  // 时间间隔,此处为毫秒  

    public DebouncedClickListener() {  
        super();  
    }  

    public abstract void doOnClick(View v);  

    @Override  
    public void onClick(View v) {  
        // For example, taps 100 ms apart run doOnClick once; taps 400 ms apart run it twice.
        if (mEnable) {  
            mEnable = false;  
            doOnClick(v); 
            new Timer().schedule(new ReenableTimerTask(this), mDelay);  
        }  
    }  
}
