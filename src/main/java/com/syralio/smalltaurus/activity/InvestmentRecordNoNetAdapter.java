/*
 * Single-row adapter shown after the record list request fails. It reaches the activity through
 * the error listener that created it and builds the no-network layout with the emergency help
 * number, the error image, and a phone text that dials officialTel when tapped.
 */
package com.syralio.smalltaurus.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.syralio.smalltaurus.R;
import com.syralio.smalltaurus.util.ToastUtil;
import com.syralio.smalltaurus.util.ViewUtil;

class InvestmentRecordNoNetAdapter extends BaseAdapter {
    
	final InvestmentRecordErrorListener errorListener;
    
    private final VolleyError error;
    
    InvestmentRecordNoNetAdapter(InvestmentRecordErrorListener investmentRecordErrorListener, VolleyError volleyError) {
        errorListener = investmentRecordErrorListener;
        error = volleyError;
    }

    /**
     * There is one row regardless of data, so the list shows only the error view.
     */
    public int getCount() {
        return 1;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call and convertView is ignored, so
        // ToastUtil.showNetworkError and the error image run again each time the row is redrawn.
        convertView = LayoutInflater.from(errorListener.activity)
				.inflate(R.layout.no_net_layout, null);
        TextView textView = (TextView) convertView
				.findViewById(R.id.no_net_phone);
        textView.setText("紧急求助 ： "
                + errorListener.activity.officialTel);

        ImageView imageView = (ImageView) convertView
				.findViewById(R.id.net_no_center);
        ToastUtil.showNetworkError(error, errorListener.activity, imageView);
        ViewUtil.setNetErrorImage(errorListener.activity, imageView);
        textView.setOnClickListener(new InvestmentRecordNoNetClickListener(this));
        return convertView;
    }
}
