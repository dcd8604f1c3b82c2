/*
 * Single-row adapter that NowInvestmentErrorListener puts in place of the investment list when a
 * request fails. The row shows an emergency line built from the activity's officialTel. It hands
 * the Volley error and the center image to ToastUtil.showNetworkError, then to
 * ViewUtil.setNetErrorImage, and a tap on the phone text dials the number.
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

class NoNetworkAdapter extends BaseAdapter {
    final NowInvestmentErrorListener listener;
    private final VolleyError volleyError;

    NoNetworkAdapter(NowInvestmentErrorListener listener, VolleyError volleyError) {
        this.listener = listener;
        this.volleyError = volleyError;
    }

    public int getCount() {
        // Always one row, so the error layout appears however many items the list held before.
        return 1;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0L;
    }


    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflated fresh on every call, with convertView ignored; with a single row there is
        // nothing to recycle.
        View layout = LayoutInflater.from(listener.activity)
                .inflate(R.layout.no_net_layout, null);
        TextView phone = (TextView) layout.findViewById(R.id.no_net_phone);
        phone.setText("紧急求助 ： " + listener.activity.officialTel);

        ImageView iv = (ImageView) layout.findViewById(R.id.net_no_center);
        ToastUtil.showNetworkError(volleyError, listener.activity, iv);
        ViewUtil.setNetErrorImage(listener.activity, iv);
        phone.setOnClickListener(new NoNetworkCallListener(
                this));
        return layout;
    }
}
