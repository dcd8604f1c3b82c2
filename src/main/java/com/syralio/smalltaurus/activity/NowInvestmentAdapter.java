package com.syralio.smalltaurus.activity;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syralio.smalltaurus.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * Binds each items map to a now_invest_item row; values arrive already formatted by the response
 * listener.
 */
class NowInvestmentAdapter extends BaseAdapter {
    final NowInvestmentActivity activity;

    NowInvestmentAdapter(NowInvestmentActivity nowinvestmentactivity) {
        super();
        activity = nowinvestmentactivity;
    }

    public int getCount() {
        return activity.items.size();
    }

    public Object getItem(int i) {
        return activity.items.get(i);
    }

    /**
     * Every id is 0, so a row is identified by its position, not its id.
     */
    public long getItemId(int i) {
        return 0L;
    }

    @SuppressLint("SimpleDateFormat")
    public View getView(int i, View view, ViewGroup viewgroup) {
        View view1 = view;
        NowInvestmentViewHolder holder;
        // Views are found once per new row; recycled rows reuse the holder kept in the tag.
        if (view == null) {
            view1 = LayoutInflater.from(activity).inflate(
                    R.layout.now_invest_item, null);
            holder = new NowInvestmentViewHolder(this);
            holder.endTime = (TextView) view1.findViewById(R.id.end_time);
            holder.limitTime = (TextView) view1.findViewById(R.id.limit_time);
            holder.principal = (TextView) view1.findViewById(R.id.principle);
            holder.title = (TextView) view1.findViewById(R.id.title);
            holder.yesterdayIncome = (TextView) view1.findViewById(R.id.yesterday_income);
            holder.status = (TextView) view1.findViewById(R.id.now_invest_status);
            view1.setTag(holder);
        } else {
            holder = (NowInvestmentViewHolder) view.getTag();
        }
        // withdrawTime is epoch milliseconds stored as a Long and reparsed, then shown as
        // yyyy-MM-dd in the device time zone.
        holder.endTime.setText((new StringBuilder("结息日期："))
                .append((new SimpleDateFormat("yyyy-MM-dd"))
                        .format(new Date(Long.parseLong(((Map) activity.items
                                .get(i)).get("withdrawTime").toString()))))
                .toString());
        if (((Map) activity.items.get(i)).get("length").toString() != null) {
            // length is a count of days, e.g. 30 shows as "30天".
            holder.limitTime
                    .setText((new StringBuilder())
                            .append(((Map) activity.items
                                    .get(i))
                                    .get("length").toString())
                            .append("天").toString());
        }
        if (((Map) activity.items.get(i)).get("buyAmount").toString() != null) {
            holder.principal.setText(((Map) activity.items.get(i))
                    .get("buyAmount").toString());
        }
        if (((Map) activity.items.get(i)).get("productName").toString() != null) {
            holder.title.setText(((Map) activity.items.get(i)).get("productName")
                    .toString());
        }
        if (((Map) activity.items.get(i)).get("withdraw_amount").toString() != null) {
            // Shows the gain, withdraw_amount minus buyAmount, not the payout.
            holder.yesterdayIncome.setText(((Map) activity.items.get(i))
                    .get("withdraw_amount").toString());
        }
        if (((Map) activity.items.get(i)).get("statusValue") != null) {
            holder.status.setText(((Map) activity.items.get(i)).get("statusValue")
                    .toString());
        }
        return view1;
    }
}
