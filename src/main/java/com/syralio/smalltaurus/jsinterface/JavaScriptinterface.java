/*
 * Bridges a WebView page to native screens and to sharing. The page calls jsCall with an action, a
 * colon-separated parameter string and a callback flag. jsCall stores the action and flag, then
 * either starts an activity or, for "share", parses the parameters, loads the share icon, prepares
 * WeChat and Weibo payloads and shows a bottom share dialog whose rows follow a bit mask. Later,
 * callJS is called with a result and, only if the stored flag was "1", calls back into the page as
 * APP.backFunc plus the action name. It then clears both fields, so each request is answered at
 * most once.
 */
package com.syralio.smalltaurus.jsinterface;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.syralio.smalltaurus.R;
import com.syralio.smalltaurus.SmalltaurusApplication;
import com.syralio.smalltaurus.activity.EventWebActivity;
import com.syralio.smalltaurus.activity.HomeActivity;
import com.syralio.smalltaurus.activity.PayBindingActivity;
import com.syralio.smalltaurus.activity.PayPhoneNumActivity;
import com.syralio.smalltaurus.activity.ShowDraftActivity;
import com.syralio.smalltaurus.api.DebouncedClickListener;
import com.syralio.smalltaurus.util.DecimalUtil;
import com.syralio.smalltaurus.util.DefaultImageLoader;
import com.syralio.smalltaurus.util.ImageLoadListener;
import com.syralio.smalltaurus.util.ToastUtil;

import java.io.ByteArrayOutputStream;

/*************JS接口调用************/
public class JavaScriptinterface {
	/****************************************
	 * 功能描述：shareToWeixin:用于分享到微信 shareToWeibo:用于分享到新浪微博
	 * jsCall:用于提供给js调用 callDialog:调用dialog获得相应功能
	 * getHeadIcon:通过url获得头像位图icon
	 ****************************************/

	// 显示分享到微信好友的标志位
	private static int WX_FRIEND = 1;
	// 显示分享到微信朋友圈的标志位
	private static int WX_TIMELINE = 2;
	/**
	 * Both WeChat bits combined (1|2 = 3); getHeadIcon tests the mask against it to decide whether
	 * a WeChat payload is needed.
	 */
	static int WX=3;
	/**
	 * Bit value 4, tested in the same mask as the WeChat bits, so for example 5 means one WeChat
	 * row plus Weibo.
	 */
	static int SINA_WB=4;
	// 点击分享（朋友圈，微信好友，新浪微博）的分享类型
	String shareType = "";
	// 是否回调h5的标识
	private String mbackFunc;
	// js调用的方法名
	private String mAction;
	// 上下文
	private Context mContext;
	// 保存bitmap
	Bitmap icon;
	EventWebActivity mActivity;
	private WebView mWebView;
	// 微信api
	IWXAPI api;
	// 微信req实体
	SendMessageToWX.Req req;
	// 分享的Dialog
	Dialog mServiceDialog;

	/**
	 * The activity serves both as the Context for preferences and toasts and as the host for
	 * dialogs, Weibo calls and started activities.
	 */
	public JavaScriptinterface(EventWebActivity activity, WebView webView) {
		this.mContext = activity;
		mActivity = activity;
		this.mWebView = webView;
	}

	/**
	 * 产生微信请求的唯一标志
	 */
	private String buildTransaction(final String type) {
		// Appends the current millisecond count to the type, e.g. "webpage" followed by the time,
		// so requests made in different milliseconds get distinct transactions.
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	final void callDialog(int showShareType) {

		// The dialog is shown before its custom layout is set, because an AlertDialog installs its
		// own content when shown and would replace a layout set earlier.
		mServiceDialog = new AlertDialog.Builder(mActivity).create();
		mServiceDialog.show();
		mServiceDialog.setContentView(R.layout.share_dialog);
		mServiceDialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		// Stretches the window to the full display width and pins it to the bottom edge.
		WindowManager.LayoutParams params = mServiceDialog.getWindow().getAttributes();
		params.width = mActivity.getWindowManager().getDefaultDisplay()
				.getWidth();
		params.gravity = Gravity.BOTTOM;
		mServiceDialog.setCanceledOnTouchOutside(true);
		mServiceDialog.getWindow().setAttributes(params);

		LinearLayout share_to_friend = (LinearLayout) mServiceDialog
				.findViewById(R.id.share_to_friend);// 分享到朋友
		LinearLayout share_to_timeline = (LinearLayout) mServiceDialog
				.findViewById(R.id.share_to_timeline);// 分享到朋友圈
		LinearLayout share_to_sina_weibo = (LinearLayout) mServiceDialog
				.findViewById(R.id.share_to_sina_weibo);// 分享到新浪微博
		Button share_dialog_cancel = (Button) mServiceDialog
				.findViewById(R.id.share_dialog_cancel);// 取消
		// 点击分享到微信朋友的监听器，传送的是req
		if ((WX_FRIEND&showShareType) >0) {
			share_to_timeline.setVisibility(View.VISIBLE);
			share_to_timeline.setOnClickListener(new DebouncedClickListener() {
				@Override
				public void doOnClick(View v) {
					// shareType is recorded before sending so that callJS can tell which target a
					// result belongs to.
					if (req != null) {
						shareType = "wx_friend";
						req.scene = SendMessageToWX.Req.WXSceneSession;
						api.sendReq(req);
						mServiceDialog.dismiss();
					} else
						ToastUtil.show(mActivity, "shareFail");
				}
			});
		}else if((WX_FRIEND&showShareType)==0) {
			share_to_timeline.setVisibility(View.GONE);
		}
		// 点击分享到微信朋友圈的监听器，传送的是req
		if ((WX_TIMELINE&showShareType) >0 ) {
			share_to_friend.setVisibility(View.VISIBLE);
			share_to_friend.setOnClickListener(new DebouncedClickListener() {
				@Override
				public void doOnClick(View v) {
					if (req != null) {
						shareType = "wx_timeline";
						req.scene = SendMessageToWX.Req.WXSceneTimeline;
						api.sendReq(req);
						mServiceDialog.dismiss();
					} else
						ToastUtil.show(mActivity, "shareFail");

				}
			});
		}else if((WX_TIMELINE&showShareType)==0){
			share_to_friend.setVisibility(View.GONE);
		}
		// 点击分享到微博的监听器
		if((SINA_WB&showShareType) >0 ){
			share_to_sina_weibo.setVisibility(View.VISIBLE);
			share_to_sina_weibo
					.setOnClickListener(new DebouncedClickListener() {
						@Override
						public void doOnClick(View v) {
							// The return code of initWeiboSso picks the outcome: 1 closes the
							// dialog, -2 asks the user to install the Weibo client, and anything
							// else shows a failure toast; shareType is set in every case.
							int initWeiboReturn = mActivity.initWeiboSso();
							shareType = "sina_weibo";
							if (initWeiboReturn == 1) {
								mServiceDialog.dismiss();
							} else if (initWeiboReturn == -2) {
								ToastUtil.show(mActivity, "请安装微博客户端");
							} else {
								ToastUtil.show(mActivity, "shareFail");
							}
						}
					});
		}else if((SINA_WB&showShareType)==0){
			share_to_sina_weibo.setVisibility(View.GONE);
		}
		// 点击取消的监听器
		share_dialog_cancel.setOnClickListener(new DebouncedClickListener() {
			@Override
			public void doOnClick(View v) {
				mServiceDialog.dismiss();
			}
		});
	}

	/**
	 * 用于分享到微信，传送到朋友还是微信朋友圈是根据点击的position
	 * 
	 * @param title
	 * @param description
	 * @param weburl
	 */
	public void shareToWeixin(String title, String description, String weburl) {
		// 是否安装了微信客户端
		api = WXAPIFactory.createWXAPI(mActivity, "YOUR_WECHAT_APP_ID");
		// Both checks return before req is rebuilt, which leaves req as it was (null on first
		// use), so the dialog rows then report failure.
		if (!api.isWXAppInstalled()) {
			ToastUtil.show(mActivity, "请先下载微信客户端");
			return;
		}
		// 当前微信客户端是否支持此功能
		if (api.getWXAppSupportAPI() < Build.TIMELINE_SUPPORTED_SDK_INT) {
			ToastUtil.show(mActivity, "当前微信客户端不支持此功能");
			return;
		}
		// 网页URL
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = weburl;
		// 需要一个网页Url来初始化WXMediaMessage
		WXMediaMessage msg = new WXMediaMessage(webpage);
		// 显示在微信朋友圈的标题
		msg.title = title;
		// 显示在二级界面的描述
		msg.description = description;
		// Uses the icon stored by getHeadIcon, so that must run first; recycling here leaves the
		// icon field holding a recycled bitmap.
		msg.thumbData = bmpToByteArray(icon, true);
		// 用于产生微信请求的唯一标识
		req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
		req.message = msg;

	}

	/**
	 * 用于将bitmap转为byte[]
	 * 
	 * @param bmp
	 * @param needRecycle
	 *            是否需要回收内存中的位图bitmap
	 */
	public byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// PNG is lossless, so the quality argument has no effect; bmp must not be null.
		// Compression finishes before the optional recycle, so the bytes are complete.
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			bmp.recycle();
		}

		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 用于调用js中的函数
	 * 
	 * @param callback
	 *            需要传送的参数的字符串
	 */
	public void callJS(String callback, String action) {

		// Only a request made with backFunc "1" is answered. Clearing mbackFunc and mAction after
		// each reply makes later calls do nothing until jsCall runs again.
		if ("1".equals(mbackFunc)) {
			// Login answers only when the caller passes the same action, and forwards callback
			// verbatim inside single quotes.
			if ("login".equals(mAction) && mAction.equals(action)) {
				mWebView.loadUrl("javascript: APP.backFunc" + mAction + "('"
						+ callback + "')");
				mbackFunc = "";
				mAction = "";
			}else if("bindCard".equals(mAction)){
				// Unlike login, bindCard replies whatever action is passed: '1' if a non-empty
				// bank number is stored, otherwise a call with no argument.
				SharedPreferences mSharedPreferences=mContext.getSharedPreferences("BANKINFO", Context.MODE_PRIVATE);
				String isBindCard=mSharedPreferences.getString("mBankNum", "");
				if(isBindCard.length()>0){
					mWebView.loadUrl("javascript: APP.backFunc" + mAction + "('1')");
				}else {
					mWebView.loadUrl("javascript: APP.backFunc" + mAction + "()");
				}
					mbackFunc = "";
					mAction = "";
			}else if("share".equals(mAction)){
				// For a Weibo share, callback must hold at least one comma; its first two
				// comma-separated parts become the two arguments.
				if((mAction).equals(action) && shareType.equals("sina_weibo")){
					String[] shareResult=callback.split(",");
					mWebView.loadUrl("javascript: APP.backFunc" + mAction + "('"
									+ shareResult[0] + "','"
									+ shareResult[1]+ "')");
					mbackFunc = "";
					mAction = "";
				}else if(DecimalUtil.isEmpty(action)){
					SharedPreferences mSharedPreferences=mContext.getSharedPreferences("SHARED", Context.MODE_PRIVATE);
					boolean isShared=mSharedPreferences.getBoolean("isShared", false);
					if(isShared){
						mWebView.loadUrl("javascript: APP.backFunc" + mAction + "('1')");
					}else {
						mWebView.loadUrl("javascript: APP.backFunc" + mAction + "('0')");
					}
					mSharedPreferences.edit().putBoolean("isShared", false).commit(); 
					mbackFunc = "";
					mAction = "";
				}
				
			}
		}
		
	}

	// 点击分享（朋友圈，好友，微博）后调用Diaolog所需要的参数
	/**
	 * @param headurl
	 *            点击分享的图标
	 * @param socialTitle
	 *            图标下面的标题
	 * @param socialContent
	 *            分享的内容
	 * @param socialUrl
	 *            分享跳转链接
	 */
	public void getHeadIcon(Context context, ImageView iconImageView,
			final String headurl, final String socialTitle,
			final String socialContent, final String socialUrl,
			final int showShareType) {

		// The image loads asynchronously, and all share preparation waits for onLoad. If the
		// bitmap is null nothing happens and no dialog appears.
		DefaultImageLoader imageloader = new DefaultImageLoader(context);
		imageloader.display(headurl, iconImageView, new ImageLoadListener() {
			@Override
			public void onLoad(Bitmap bm, View view) {
				if (bm != null) {
					// icon must be set before shareToWeixin, which encodes it as the thumbnail.
					// With the default mask 3 only the WeChat payload is prepared, while 7
					// prepares both.
					icon = bm;
					if((showShareType&WX)>0){
					shareToWeixin(socialTitle, socialContent,
							socialUrl);
					}
					if((showShareType&SINA_WB)>0){
						shareToWeibo(socialTitle, headurl, socialUrl);
					}
					callDialog(showShareType);
				}
			}
		});

	}

	/**
	 * 函数为JS消息的处理函数
	 * 
	 * @param action
	 *            : 调用方法名称.比如, share..
	 * @param params
	 *            ：参数
	 * @param backFunc
	 *            ：回调标识
	 */
	@JavascriptInterface
	public void jsCall(String action, String params, String backFunc) {

		// Stored before any branch so that a later callJS can match its reply to this request,
		// even for actions that only open a screen.
		this.mAction = action;
		this.mbackFunc = backFunc;
		if ("share".equals(action)) {
			String title = "", shareUrl = "", iconUrl = "", header = "";
			int shareType=3;
			if (params != null && params.contains("=")) {
				String[] args = params.split(":");
				for (int i = 0; i < args.length; i++) {
					if (args[i].contains("title=")) {
						title = args[i].substring(
								args[i].indexOf("=") + 1,
								args[i].length()).replace("{@@}", ":");
					} else if (args[i].contains("url=")) {
						shareUrl = args[i].substring(
								args[i].indexOf("=") + 1,
								args[i].length()).replace("{@@}", ":");
					} else if (args[i].contains("icon=")) {
						iconUrl = args[i].substring(
								args[i].indexOf("=") + 1,
								args[i].length()).replace("{@@}", ":");
					} else if (args[i].contains("header=")) {
						header = args[i].substring(
								args[i].indexOf("=") + 1,
								args[i].length()).replace("{@@}", ":");
					} else if (args[i].contains("type=")) {
						String sharetype = args[i].substring(
								args[i].indexOf("=") + 1,
								args[i].length()).replace("{@@}", ":");
						shareType = Integer.parseInt(sharetype);
					}
				}
				// header is passed as the share title and title as the description, while the
				// fresh ImageView only serves as the load target. A share whose params lack "="
				// does nothing.
				getHeadIcon(mActivity, new ImageView(mActivity), iconUrl,
						header, title, shareUrl, shareType);
				return;
			}
		}

		else {
			Intent intent = new Intent();

			if ("login".equals(action)) {
				// Sets the application-wide standaloneLogin flag before opening the phone-number
				// screen.
				SmalltaurusApplication.standaloneLogin = 1;
				intent.setClass(mActivity, PayPhoneNumActivity.class);
			}
			// 跳转到绑定银行卡的页面
			if ("bindCard".equals(action)) {
				intent.setClass(mActivity, PayBindingActivity.class);
			}

			if ("recommend".equals(action)) {
				// These flags bring an existing HomeActivity to the front and clear the activities
				// above it; the "mode" extra in the cases below names the tab to show.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.setClass(mActivity, HomeActivity.class);
			}
			// 跳转到产品列表
			if ("pruduct_list".equals(action)) {
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.setClass(mActivity, HomeActivity.class);
				intent.putExtra("mode", R.id.tab_product);
			}
			// 跳转到投资列表
			if ("my_invest".equals(action)) {
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.setClass(mActivity, HomeActivity.class);
				intent.putExtra("mode", R.id.tab_investment);
			}
			if ("more".equals(action)) {
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.setClass(mActivity, HomeActivity.class);
				intent.putExtra("mode", R.id.tab_more);
			}
			// 通过H5打开ShowDraftActivity，在这个新窗口展示大图
			if ("show_img".equals(action)) {
				intent.setClass(mActivity, ShowDraftActivity.class);
				if (params != null && params.contains("=")) {
					// Takes the text after the first "=", drops the final character, then restores
					// colons; e.g. "u=a{@@}b)" gives "a:b".
					String imgurl = params.substring(
							params.indexOf("=") + 1,
							params.length() - 1).replace("{@@}", ":");
					intent.putExtra("image_url", imgurl);
				}
			}
			// webview_back only logs, while every other action starts the intent built above.
			if("webview_back".equals(action)){
				Log.i("webview", "webview_back");
			}else{
				mActivity.startActivity(intent);
			}
		}
	}
	
	/**
	 * Initializes the Weibo API on the activity, then hands over the title, photo and link; from
	 * getHeadIcon, photo is the icon URL.
	 */
	public void shareToWeibo(String title,String photo,String linkUrl){
		mActivity.initWeiboApi();
		mActivity.prepareShare(title, photo, linkUrl);
	}

	public void showToast(String toastShow){
		ToastUtil.show(mContext, toastShow);
	}

	
}
