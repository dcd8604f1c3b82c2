/*
 * POST request that creates a purchase order. It sends the session token as a header and a form
 * body with the product, the amount and the hashed pay password.
 */
package com.syralio.smalltaurus.activity;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.syralio.smalltaurus.util.Md5Util;

import java.util.HashMap;
import java.util.Map;

class PayConfirmPayRequest extends StringRequest {

    final PayConfirmActivity activity;
    PayConfirmPayRequest(PayConfirmActivity a,int method, String url, Response.Listener<String> stringListener, Response.ErrorListener errorListener){
        super(method,url,stringListener,errorListener);
        activity = a;
    }

    @Override
    public Map getHeaders() {
        Map params = new HashMap();
        params.put("token", activity.sessionManager.getToken());
        return params;
    }

    @Override
    protected Map<String, String> getParams() {
        // Posting parameters to post url
        Map<String, String> params = new HashMap<String, String>();

        // product_cate_id, pay_balance and pay_voucher are always sent as the fixed strings "1",
        // "0" and "0".
        params.put("product_cate_id","1");
        params.put("product_id",activity.productId);
        params.put("pay_balance","0");
        // When buyNum is null or empty, the body is sent without pay_amount, and the user is asked
        // to restart the purchase.
        if(activity.buyNum==null||activity.buyNum.equals("")){
            activity.showMessage("数据异常，请重新开始购买");
        }else{
            params.put("pay_amount",activity.buyNum);
        }
        params.put("pay_voucher","0");
        params.put("is_last",activity.isLast);
        // With isFirstSet, the password comes from activity.tranCode instead of the input field.
        // Both branches hash it as md5(md5(password) + phoneNum from index 7).
        if(activity.isFirstSet){
            String md5Pwd = Md5Util.md5(activity.tranCode);
            String pwdString = activity.phoneNum.substring(7);
            String pwd2 = Md5Util.md5(md5Pwd+pwdString);
            params.put("pay_password",pwd2);
        }else{
            // The typed password is hashed as is, without the trim that PayCodeSetRequest applies.
            String md5Pwd = Md5Util.md5(activity.pwdEdit.getText().toString());
            // phoneNum must have at least 7 characters, or substring throws while the body is
            // being built.
            String pwdString = activity.phoneNum.substring(7);
            String pwd2 = Md5Util.md5(md5Pwd+pwdString);
            params.put("pay_password",pwd2);
        }
        return params;
    }
}
