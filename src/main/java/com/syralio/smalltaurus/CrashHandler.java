/*
 * Installed as the default uncaught exception handler: it stores the stack trace in trace, starts
 * a CrashDialogTask thread that reads it, then reports and logs the exception. trace is set before
 * start(), so the new thread sees it.
 */
package com.syralio.smalltaurus;

import android.util.Log;

import com.tencent.bugly.crashreport.CrashReport;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

class CrashHandler implements Thread.UncaughtExceptionHandler {
	
	String trace = "";

	final SmalltaurusApplication app;
	
	/**
	 * 构造函数。
	 */
	CrashHandler(SmalltaurusApplication app) {
		this.app = app;
	}

	/**
	 * 处理未捕获的异常发生时回调的方法。
	 * 
	 * @see java.lang.Thread.UncaughtExceptionHandler#uncaughtException(java.lang.Thread,
	 *      java.lang.Throwable)
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// 获取异常信息
		final Writer infos = new StringWriter();
		final PrintWriter writer = new PrintWriter(infos);
		ex.printStackTrace(writer);
		trace = infos.toString();

		new Thread(new CrashDialogTask(CrashHandler.this)).start();
		CrashReport.postCatchedException(ex);
		Log.e("syralio", ex.getMessage(),ex);
	}
}
