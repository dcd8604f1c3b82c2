/*
 * Shows short centered messages through one shared Toast and controls how long they stay up with
 * its own timer. Each call removes any pending CancelToastTask, reuses or creates the toast, then
 * posts a new cancel after the requested milliseconds. A new message therefore replaces the
 * current one and restarts its timer. The handler is bound to the looper of the thread that first
 * loads the class.
 */
package com.syralio.smalltaurus.util;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.syralio.smalltaurus.R;

public class ToastUtil {
	static Toast toast;
	private static Handler handler = new Handler();
	private static Runnable hideToastTask = new CancelToastTask();

	public static void show(Context context, String text){
		showWithDuration(context, text, 2000);
	}

	public static void showNetworkError(VolleyError error, Context ctx) {
		// Timeouts get the slow-network text. Every other Volley error gets the general network
		// message.
		if(error instanceof TimeoutError)
			show(ctx, ctx.getString(R.string.err_net_slow));
		else{
			show(ctx, ctx.getString(R.string.err_net_msg));
		}
	}
	public static void showNetworkError(VolleyError error, Context ctx,ImageView iv) {
		if(error instanceof TimeoutError){
			show(ctx, ctx.getString(R.string.err_net_slow));
			// The overload also swaps the given image to match the error kind.
			iv.setImageResource(R.drawable.netslow);
		}
		else{
			show(ctx, ctx.getString(R.string.err_net_msg));
			iv.setImageResource(R.drawable.neterror);
		}
	}
	
	/**
	 * 显示指定时长（毫秒）后消失
	 */
	public static void showWithDuration(Context context, String text, int duration) {
		show(context, text, duration);
	}

	public static void show(Context context, String text, int duration) {
		handler.removeCallbacks(hideToastTask);
		if (toast != null) {
			toast.setText(text);
			toast.setDuration(duration);
		} else {
			// The toast is created only once, so it keeps the first caller's context for every
			// later message.
			toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
		}
		// This delayed cancel, not the toast's own length, decides when the message disappears.
		handler.postDelayed(hideToastTask, duration);
		toast.show();
	}
}
