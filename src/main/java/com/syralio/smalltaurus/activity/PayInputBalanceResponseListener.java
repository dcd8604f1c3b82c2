/*
 * Handles the balance response for PayInputActivity by storing the remaining sell amount.
 */
package com.syralio.smalltaurus.activity;

import com.android.volley.Response;

import org.json.JSONObject;

class PayInputBalanceResponseListener implements Response.Listener<String> {
    final PayInputActivity activity;
    PayInputBalanceResponseListener(PayInputActivity a){
        activity =a;
    }
    @Override
    public void onResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String returnString = jsonObject.getString("error");
            // The result is stored only when error equals "0". The double is cast to int, which
            // drops the fraction, so 12.7 becomes 12.
            if(returnString.equals("0")){
                activity.sellLeftNum = (int)jsonObject.getDouble("result");
            }

        }catch (Exception e){

        }
    }
}
