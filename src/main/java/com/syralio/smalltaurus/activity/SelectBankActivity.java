/*
 * Screen that fetches the payable bank list from the common API and shows it in a list.
 * requestBankList shows a progress dialog and queues a request tagged with the activity.
 * parseBankList fills bankList with icon, name and description maps and fills bankIds with the
 * matching ids, then posts message 0 to uiHandler. loadIcon fetches a row's logo, and onStop
 * cancels pending tagged requests.
 */
package com.syralio.smalltaurus.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.android.volley.toolbox.StringRequest;
import com.syralio.smalltaurus.R;
import com.syralio.smalltaurus.SmalltaurusApplication;
import com.syralio.smalltaurus.api.ApiConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class SelectBankActivity extends BaseLockActivity {
	ProgressDialog progressDialog;
	private TextView backView;
    ListView listView;

    // 使用应用的 RequestQueue，请求带有本 Activity 的标记，便于在 onStop 时取消。
    private RequestQueue requestQueue;

    BankListAdapter bankAdapter;

    List<HashMap<String, String>> bankList = new ArrayList<HashMap<String, String>>();
    private Handler uiHandler = new SelectBankHandler(this);

    /**
     * Bank ids in the same order as bankList, so index i of each refers to the same bank; a new
     * array is created on each successful parse.
     */
    int[] bankIds;

    private void requestBankList() {
    	
		// A new dialog is created per call; it can be cancelled with back but not by touching
		// outside it.
		progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(R.string.app_name);
		progressDialog.setMessage(getString(R.string.loading));
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(true);
		progressDialog.show();
        // 使用应用的 RequestQueue。
        requestQueue = SmalltaurusApplication.getRequestQueue();
        String url = ApiConfig.commonApiUrl + "/get_pay_bank";

        // 请求一个字符串的响应从所提供的 URL。
        StringRequest stringRequest = new StringRequest(url,
                new SelectBankResponseListener(this),
                new SelectBankErrorListener(this));
        stringRequest.setTag(this);
        // The first attempt waits 30000 ms, and with one retry and a multiplier of 1.0 the retry
        // waits 60 s before the error listener is called.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        // 添加请求到 RequestQueue。
        requestQueue.add(stringRequest);
        
    }

    // 本活动用于加载和显示银行列表（logo）的ImageLoader
    final void loadIcon(int position, ImageView imageView) {
        // Each call builds its own 20-entry cache and ImageLoader. requestQueue must already have
        // been set by requestBankList.
        android.support.v4.util.LruCache imgCache = new android.support.v4.util.LruCache(20);
        SelectBankImageCache imageCache = new SelectBankImageCache(this, imgCache);
        ImageLoader imageLoader = new ImageLoader(requestQueue, imageCache);

        // 监听器
        ImageListener listener = ImageLoader.getImageListener(imageView,
                0, 0);

        imageLoader.get((String) ((HashMap) (bankList.get(position))).get("icon"), listener);

    }

    /**
     * bindViews must run first, because these listeners attach to the views it looks up.
     */
    private void bindListeners() {
    	this.backView.setOnClickListener(new SelectBankConfirmClickListener(this));
        listView.setOnItemClickListener(new BankItemClickListener(this));
    }
    
    private void bindViews() {
    	this.backView = (TextView) this.findViewById(R.id.selbank_back_tv);
        listView = (ListView) findViewById(R.id.back_sel_list);
    }
    
    protected void parseBankList(String jsonStr) {
        try {
        	// The list is cleared before parsing, so a non-zero error code still posts message 0
        	// with an empty list, while a parse exception leaves the list empty without posting.
        	bankList.clear();
            ///// 把元素添加到 HashMap
            JSONObject jsonObject = new JSONObject(jsonStr);

            if (jsonObject.getString("error").equals("0")) {
                JSONArray jsonArray = jsonObject.getJSONArray("result");
                int size = jsonArray.length();
                this.bankIds = new int[size];
                for (int i = 0; i < size; ++i) {
                    HashMap<String, String> bankItem = new HashMap<String, String>();
                    // A missing id, icon, bankName or disc key throws, ending the loop with
                    // bankIds only partly filled and no message posted.
                    bankIds[i] = jsonArray.getJSONObject(i).getInt("id");
                    bankItem.put("icon", jsonArray.getJSONObject(i).getString("icon"));
                    bankItem.put("name", jsonArray.getJSONObject(i).getString("bankName"));
                    bankItem.put("desc", jsonArray.getJSONObject(i).getString("disc"));
                    bankList.add(bankItem);
                }
            }

            Message msg = new Message();
            msg.what = 0;
            this.uiHandler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Views are found before listeners attach, and the request starts last, so requestQueue is
        // set before any loadIcon call.
        this.setContentView(R.layout.pay_bank_select_layout);
        this.bindViews();
        this.bindListeners();
        this.requestBankList();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consume = true;
        switch (keyCode) {
            // Key code 4 is KEYCODE_BACK: it sets result code 1, finishes, and consumes the event.
            // Other keys go to the superclass.
            case 4:
                this.setResult(1);
                finish();
                break;
            default:
                consume = super.onKeyDown(keyCode, event);
        }
        return consume;
    }

    // 取消 RequestQueue 中本 Activity 还未处理的所有请求.
    @Override
    public void onStop() {
        if (requestQueue != null) {
            requestQueue.cancelAll(this);
        }
        super.onStop();
    }
}
