/*
 * Renders NowInvestmentActivity.items, the list of maps built by NowInvestmentResponseListener, as
 * rows of the now_invest_item layout. Row views are recycled through a NowInvestmentViewHolder
 * kept as the view's tag. Each field is read straight from the item map at bind time, so the
 * adapter holds no data of its own.
 */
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

class NowInvestmentAdapter extends BaseAdapter {
    final NowInvestmentActivity activity;

    NowInvestmentAdapter(NowInvestmentActivity activity) {
        super();
        this.activity = activity;
    }

    public int getCount() {
        // The count follows items directly, so whoever changes items must call
        // notifyDataSetChanged, as the response and error listeners do.
        return activity.items.size();
    }

    public Object getItem(int position) {
        return activity.items.get(position);
    }

    public long getItemId(int position) {
        // Every id is 0, so rows can't be told apart by id; click handling indexes items by
        // position instead.
        return 0L;
    }

    @SuppressLint("SimpleDateFormat")
    public View getView(int position, View convertView, ViewGroup parent) {
        NowInvestmentViewHolder holder;
        // First use inflates the layout and caches the six TextViews in a holder; a recycled view
        // gets its holder back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.now_invest_item, null);
            holder = new NowInvestmentViewHolder(this);
            holder.endTime = (TextView) convertView.findViewById(R.id.end_time);
            holder.limitTime = (TextView) convertView.findViewById(R.id.limit_time);
            holder.principal = (TextView) convertView.findViewById(R.id.principle);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.yesterdayIncome = (TextView) convertView.findViewById(R.id.yesterday_income);
            holder.status = (TextView) convertView.findViewById(R.id.now_invest_status);
            convertView.setTag(holder);
        } else {
            holder = (NowInvestmentViewHolder) convertView.getTag();
        }
        // withdrawTime holds epoch milliseconds as a Long; it is turned into a string, parsed back
        // and formatted as yyyy-MM-dd. For example, 86400000 becomes 1970-01-02 when the default
        // time zone is UTC.
        holder.endTime.setText((new StringBuilder("结息日期："))
                .append((new SimpleDateFormat("yyyy-MM-dd"))
                        .format(new Date(Long.parseLong(((Map) activity.items
                                .get(position)).get("withdrawTime").toString()))))
                .toString());
        // length is stored as an int count of days and shown with the 天 suffix, so 30 becomes 30天.
        if (((Map) activity.items.get(position)).get("length").toString() != null) {
            holder.limitTime
                    .setText((new StringBuilder())
                            .append(((Map) activity.items
                                    .get(position))
                                    .get("length").toString())
                            .append("天").toString());
        }
        if (((Map) activity.items.get(position)).get("buyAmount").toString() != null) {
            holder.principal.setText(((Map) activity.items.get(position))
                    .get("buyAmount").toString());
        }
        if (((Map) activity.items.get(position)).get("productName").toString() != null) {
            holder.title.setText(((Map) activity.items.get(position)).get("productName")
                    .toString());
        }
        if (((Map) activity.items.get(position)).get("withdraw_amount").toString() != null) {
            holder.yesterdayIncome.setText(((Map) activity.items.get(position))
                    .get("withdraw_amount").toString());
        }
        // statusValue is null-checked before toString, so a missing status leaves the recycled
        // view's previous text in place.
        if (((Map) activity.items.get(position)).get("statusValue") != null) {
            holder.status.setText(((Map) activity.items.get(position)).get("statusValue")
                    .toString());
        }
        return convertView;
    }
}
