/*
 * Handles broadcasts from the push service, where the "action" extra chooses between a message
 * payload and a client ID. A payload is parsed as JSON into a title, description, type and
 * content, then posted as a notification. Where a tap on it leads depends on the type and on
 * whether this app's package owns the top activity of the foreground task. A client ID is saved to
 * SharedPreferences and then sent to the server in a GET request that carries the user's token.
 * onReceive sets mContext on each broadcast, and the request's header callback reads it later.
 */
package com.syralio.smalltaurus.receiver;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.syralio.smalltaurus.R;
import com.syralio.smalltaurus.SmalltaurusApplication;
import com.syralio.smalltaurus.activity.EventWebActivity;
import com.syralio.smalltaurus.activity.HomeActivity;
import com.syralio.smalltaurus.api.ApiConfig;
import com.syralio.smalltaurus.api.TokenManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PushReceiver extends BroadcastReceiver {

	private String cid;
	/**
	 * Set at the start of every onReceive. The Volley header callback reads it when the queued
	 * request runs, which is after onReceive has returned.
	 */
	Context mContext;
	@Override
	public void onReceive(Context context, Intent intent) {
		mContext = context;
		Bundle bundle = intent.getExtras();
		Log.d("GetuiSdkDemo", "onReceive() action=" + bundle.getInt("action"));

		// Unknown action codes go to default and do nothing. A bundle with no "action" key reads
		// as 0 and also does nothing.
		switch (bundle.getInt("action")) {
			case 10001:
				// 获取透传数据
				byte[] payload = bundle.getByteArray("payload");
				if (payload != null) {
					// Decoded with the platform default charset.
					String data = new String(payload);

					Log.d("GetuiSdkDemo", "Got Payload:" + data);
					
					{
						// All four keys are required. getString throws when one is missing, and
						// the catch then returns without posting anything.
						HashMap<String,String> map = new HashMap<String, String>();
						try{
							JSONObject jsonObject = new JSONObject(data);
							map.put("discription", jsonObject.getString("discription"));
							map.put("title", jsonObject.getString("title"));
							map.put("type", jsonObject.getString("type"));
							map.put("content", jsonObject.getString("content"));
						}catch(Exception e){
							e.printStackTrace();
							return;
						}
						ActivityManager activityManager =(ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
						// Only the top task is requested. If the list is empty, no notification is
						// posted.
						List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
						if(runningTaskInfos.size()>0){
							
							NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
							.setSmallIcon(R.drawable.icon2x).setContentTitle(map.get("title"))
							.setContentText(map.get("discription"))
							.setAutoCancel(true)
							.setDefaults(Notification.DEFAULT_ALL);
							
							// 发送通知
							NotificationManager nm = (NotificationManager) context
									.getSystemService(Context.NOTIFICATION_SERVICE);
							// A random ID from 0 to 999999 serves as both the notification ID and
							// the PendingIntent request code. Separate notifications therefore
							// normally keep their own tap targets instead of replacing one
							// another.
							int notificationID = (int)(Math.random()*1000000);
							String type = map.get("type");
							// When this app is already in front, one activity intent is enough.
							// Types "3", "4" and "5" pick a HomeActivity tab through "mode". Types
							// "1" to "4" and any unknown type also pass the raw JSON as
							// "go_to_main_page". Type "6" opens EventWebActivity directly.
							if("com.syralio.smalltaurus".equals(runningTaskInfos.get(0).topActivity.getPackageName())){
								PendingIntent pending = null;
								Intent intent2 = new Intent();
								if("1".equals(type)){
									intent2.setClass(context, HomeActivity.class);
									intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
									intent2.putExtra("go_to_main_page",data);
									intent2.putExtra("isCallBack", true);
								}else if("2".equals(type)){
									intent2.setClass(context, HomeActivity.class);
									try{
										Integer.parseInt(map.get("content"));
									}catch(Exception e){
										e.printStackTrace();
									}
									intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
									intent2.putExtra("go_to_main_page",data);
									intent2.putExtra("isCallBack", true);
								}else if("3".equals(type)){
									intent2.setClass(context, HomeActivity.class);
									intent2.putExtra("mode", R.id.tab_product);
									intent2.putExtra("go_to_main_page",data);
									intent2.putExtra("isCallBack", true);
									intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
								}else if("4".equals(type)){
									intent2.setClass(context, HomeActivity.class);
									intent2.putExtra("mode", R.id.tab_investment);
									intent2.putExtra("go_to_main_page",data);
									intent2.putExtra("isInvest", true);
									intent2.putExtra("isCallBack", true);
									intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
								}else if("5".equals(type)){
									intent2.setClass(context, HomeActivity.class);
									intent2.putExtra("mode", R.id.tab_more);
									intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
								}else if("6".equals(type)){
									// For type "6", the content field is treated as the address of
									// the web page.
									intent2.setClass(context, EventWebActivity.class);
									intent2.putExtra("weburl", map.get("content"));
								}else{
									intent2.setClass(context, HomeActivity.class);
									intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
									intent2.putExtra("go_to_main_page",data);
									intent2.putExtra("isCallBack", true);
								}
								// FLAG_UPDATE_CURRENT replaces the extras of an existing pending
								// intent that has the same request code.
								pending = PendingIntent.getActivity(context, notificationID, intent2,
											PendingIntent.FLAG_UPDATE_CURRENT);
							
								builder.setContentIntent(pending);
							
							
							}else{
								// When another app is in front, a back stack is built instead, so
								// the tapped page opens with HomeActivity beneath it where needed.
								TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
								if("1".equals(type)){
									Intent intent2 = new Intent(context, HomeActivity.class);
									intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
									intent2.putExtra("go_to_main_page",data);
									intent2.putExtra("isCallBack", true);
									stackBuilder.addNextIntent(intent2);
								}else if("2".equals(type)){
									Intent intent2 = new Intent(context, HomeActivity.class);
									intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
									try{
										Integer.parseInt(map.get("content"));
									}catch(Exception e){
										e.printStackTrace();
									}
									intent2.putExtra("go_to_main_page",data);
									intent2.putExtra("isCallBack", true);
									stackBuilder.addNextIntent(intent2);
								}else if("3".equals(type)){
									Intent intent2 = new Intent(context, HomeActivity.class);
									intent2.putExtra("mode", R.id.tab_product);
									intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
									intent2.putExtra("go_to_main_page",data);
									intent2.putExtra("isCallBack", true);
									stackBuilder.addNextIntent(intent2);
								}else if("4".equals(type)){
									Intent intent2 = new Intent(context, HomeActivity.class);
									intent2.putExtra("mode", R.id.tab_investment);
									intent2.putExtra("go_to_main_page",data);
									intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
									intent2.putExtra("isCallBack", true);
									intent2.putExtra("isInvest", true);
									stackBuilder.addNextIntent(intent2);
								}else if("5".equals(type)){
									Intent intent2 = new Intent(context, HomeActivity.class);
									intent2.putExtra("mode", R.id.tab_more);
									intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
									stackBuilder.addNextIntent(intent2);
								}else if("6".equals(type)){
									Intent intent2 = new Intent(context, HomeActivity.class);
									intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
									stackBuilder.addNextIntent(intent2);
									// Stacked on top of HomeActivity, so pressing back from the
									// web page lands on the home screen instead of leaving the
									// app.
									Intent intent3 = new Intent(context, EventWebActivity.class);
									intent3.putExtra("weburl",map.get("content") );
									stackBuilder.addNextIntent(intent3);
								}else{
									Intent intent2 = new Intent(context, HomeActivity.class);
									intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
									intent2.putExtra("go_to_main_page",data);
									stackBuilder.addNextIntent(intent2);
									intent2.putExtra("isCallBack", true);
								}
								// FLAG_CANCEL_CURRENT cancels any earlier pending intent with this
								// request code before creating the new one.
								PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(notificationID,PendingIntent.FLAG_CANCEL_CURRENT);
								builder.setContentIntent(resultPendingIntent);// 加入页面链接
								
							}
							Notification notification = builder.build();
							
							nm.notify(notificationID, notification);
							Log.d("GetuiSdkDemo", "Got Payload:test_notify");
						}
					}
				}
				break;

			case 10002:
				// 获取ClientID(CID)，上传到服务器
				cid = bundle.getString("clientid");
				// commit writes synchronously before the upload starts, so the ID stays stored
				// even when the request fails.
				SharedPreferences sp = mContext.getSharedPreferences("PUSHINFO", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				editor.putString("clientid", cid);
				editor.commit();
				RequestQueue queue = SmalltaurusApplication.getRequestQueue();
				// The ID is appended to the query string unchanged. Both listeners are empty, so
				// the server's answer and any error are ignored.
				StringRequest stringRequest = new StringRequest(Request.Method.GET,
						ApiConfig.baseUrl + "/api/user/send_device_code?device_code=" + cid,
						new Response.Listener<String>() {

							@Override
							public void onResponse(String arg0) {

							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError arg0) {

							}

						}) {
					// Runs when Volley builds the request. It creates a TokenManager from mContext
					// each time and sends its token in a "token" header.
					@Override
					public Map<String, String> getHeaders() {
						Map<String, String> map = new HashMap<String, String>();
						TokenManager tokenManager = new TokenManager(mContext);
						map.put("token", tokenManager.getToken());
						return map;
					}
				};
				// The initial timeout is 30000 ms, with at most one retry and a backoff multiplier
				// of 1.
				stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
				queue.add(stringRequest);
				break;

			default:
				break;
		}
	}
}
