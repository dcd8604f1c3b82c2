/*
 * Base screen that handles app-wide lock state, page statistics and registration in the
 * application's activity list for every activity that extends it. onCreate builds a TokenManager
 * and registers the activity, and onDestroy removes it. Each onResume starts StatsAgent page and
 * session tracking and checks the shared SmalltaurusApplication.unlocked flag against
 * lockManager.isToggled(). When this screen stops while no process of the app is at foreground
 * importance, onStop clears unlocked and unlockFailures. It also sets
 * HomeActivity.restartRequired, so the next resume evaluates the lock again.
 */
package com.syralio.smalltaurus.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.stats.agent.StatsAgent;
import com.syralio.smalltaurus.SmalltaurusApplication;
import com.syralio.smalltaurus.api.TokenManager;

import java.util.List;

public class BaseLockActivity extends Activity {
    protected boolean lockEnabled = true;
    /**
     * Looks for a running process whose name equals this package and whose importance is exactly
     * IMPORTANCE_FOREGROUND. It returns false when the system returns no process list.
     */
    public boolean isAppInForeground() {
        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) return false;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    private TokenManager lockManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // lockManager is only assigned here, so onResume depends on onCreate having run first.
        lockManager = new TokenManager(this);
        SmalltaurusApplication.addActivity(this);//添加Activity到全局上下文
    }

    @Override
    protected  void onDestroy(){
        SmalltaurusApplication.removeActivity(this);//移除全局上下文对Activity的引用
        super.onDestroy();
    }

    @Override
    protected void onPause(){
        super.onPause();
        StatsAgent.pageEnd(getClass().getSimpleName());
        StatsAgent.sessionPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        StatsAgent.pageStart(getClass().getSimpleName());
        StatsAgent.sessionResume(this);

        // The work happens only while the shared flag says locked. Setting it to true before
        // startActivity means another resume will not start ResatrtActivity a second time until
        // onStop clears the flag.
        if(!SmalltaurusApplication.unlocked){
            if(lockManager.isToggled()){
                SmalltaurusApplication.unlockFailures=0;
                // commit() writes SECOND_ERROR synchronously, so the reset is stored before the
                // new activity starts.
                getSharedPreferences("GUE_PWD", 0).edit().putBoolean("SECOND_ERROR",false).commit();
                SmalltaurusApplication.unlocked=true;
                startActivity(new Intent(this,ResatrtActivity.class));
            }
        }
    }

    @Override
    public void onStop(){
        super.onStop();
        // onStop also runs when switching between the app's own screens. The foreground check
        // limits the reset to the case where the whole app has left the foreground.
        if(!isAppInForeground()){
            SmalltaurusApplication.unlockFailures=0;
            SmalltaurusApplication.unlocked=false;
            HomeActivity.restartRequired = true;
        }

    }

}
