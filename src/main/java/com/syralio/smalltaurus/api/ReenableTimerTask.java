/*
 * Timer task that re-enables its owning DebouncedClickListener by setting mEnable back to true
 * when the delay ends.
 */
package com.syralio.smalltaurus.api;

import java.util.TimerTask;

/**@功能说明：延时结束后恢复点击可用状态
 */
class ReenableTimerTask extends TimerTask {  
    final DebouncedClickListener owner;  

    ReenableTimerTask(DebouncedClickListener owner) {  
        this.owner = owner;  
    }  

    @Override  
    public void run() {  
        owner.mEnable = true;  
    }  
}
