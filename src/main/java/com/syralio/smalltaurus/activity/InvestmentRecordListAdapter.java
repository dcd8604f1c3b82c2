/*
 * Adapter that renders the record activity's records. Each entry is a map built by the response
 * listener holding ctime, productName, amount and status. Each row shows the creation time, the
 * product name, the amount after a plus sign, and a Chinese label for the status code.
 */
package com.syralio.smalltaurus.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syralio.smalltaurus.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

class InvestmentRecordListAdapter extends BaseAdapter {

	final InvestmentRecordActivity activity;
	
	InvestmentRecordListAdapter(InvestmentRecordActivity recordActivity) {
		activity = recordActivity;
	}
	
	@Override
	public int getCount() {
		return activity.records.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		InvestRecordViewHolder holder;
		if(convertView == null) {
			
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.invest_list_item, null);
			holder = new InvestRecordViewHolder(this);
			holder.timeView = (TextView) convertView.findViewById(R.id.time);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.title);
			holder.amountView = (TextView) convertView
					.findViewById(R.id.cold);
			holder.statusView = (TextView) convertView
					.findViewById(R.id.invest_record_list);
			convertView.setTag(holder);
			
		} else {
			
			holder = (InvestRecordViewHolder) convertView.getTag();
			
		}

		// ctime is epoch milliseconds, formatted as year-month-day hour:minute in the device's
		// default time zone.
		holder.timeView.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm")
				.format(new Date(Long.parseLong((((Map) (activity.records
						.get(position))).get("ctime")).toString()))));
		// The title is set only when productName is present; otherwise the view keeps whatever
		// text it already had.
		if(((Map) (activity.records.get(position))).get("productName") != null)
			holder.titleView.setText((((Map) (activity.records.get(position)))
					.get("productName")).toString());
		holder.amountView.setText("+"
				+ (((Map) (activity.records.get(position))).get("amount")));
		// Status codes 0, 1 and 2 map to buy, invest and withdraw labels. Any other code leaves
		// the status text as it was, and a missing status throws.
		switch (Integer.parseInt((((Map) (activity.records.get(position))).get(
				"status").toString()))) {
			
		case 0:
			holder.statusView.setText("购买");
			break;
		case 1:
			holder.statusView.setText("投资");
			break;
		case 2:
			holder.statusView.setText("提现");
			break;
		default:
		}
		return convertView;
	}

}
