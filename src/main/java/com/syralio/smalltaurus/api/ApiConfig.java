/*
 * Holds the server address and the endpoint URLs built from it as mutable statics, read by the
 * request code.
 */
package com.syralio.smalltaurus.api;

/**@功能说明：服务器地址配置类
 */
public class ApiConfig {
	
	public static String host = "http://www.service.example"; //服务器地址
	public static String baseUrl = host; //当前服务器地址
	public static int mode = 0;
	/**
	 * Static fields initialize in order, so these URLs are built once from baseUrl's value when
	 * the class loads. Assigning host or baseUrl later does not change them.
	 */
	public static String userApiUrl = baseUrl + "/api/user"; //提供user信息的API
	public static String billApiUrl = baseUrl + "/api/bill"; //提供bill信息的API
	public static String commonApiUrl = baseUrl + "/api/common"; //通用API
	public static String payApiUrl = baseUrl + "/api/pay"; //提供支付信息的API
	public static String bindDeviceCodeUrl = baseUrl + "/api/user/bind_device_code"; //绑定设备码的API
	public static String lotteryHomeUrl = baseUrl + "/api/lottery/home";
	public static String noticeApiUrl = baseUrl + "/api/notice";
	public static String myApiUrl = baseUrl + "/api/my";
	public static String updateDir = "";
	public static String tmpDir = "";
	public static String channel = "";
	public static String picDir = "";
	public static Boolean enabled = true;
	
	
	public final static String apiRoot = baseUrl;
		
	
}
