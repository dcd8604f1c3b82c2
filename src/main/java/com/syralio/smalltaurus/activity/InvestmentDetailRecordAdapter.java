/*
 * Adapter that draws the detail activity's records as a horizontal bar chart of daily earnings.
 * Each record is a map holding date (epoch milliseconds) and yesterdayEarnings. A bar's width
 * grows with its earnings relative to activity.maxYesterdayEarnings, using a free space that is
 * measured on the first row drawn and cached on the activity in amountTextWidth and barSpace. The
 * first row is styled dark red and all others grey.
 */
package com.syralio.smalltaurus.activity;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syralio.smalltaurus.util.ViewUtil;
import com.syralio.smalltaurus.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

class InvestmentDetailRecordAdapter extends BaseAdapter {
    
	final InvestmentDetailActivity activity;

	InvestmentDetailRecordAdapter(InvestmentDetailActivity detailActivity) {
		activity = detailActivity;
	}
    
	public int getCount() {
        return activity.records.size();
    }

    public Object getItem(int position) {
        return activity.records.get(position);
    }

    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("SimpleDateFormat")
	public View getView(int position, View convertView, ViewGroup parent) {
        RecordViewHolder recordViewHolder;
        // Only a new row is inflated and has its views looked up; a recycled row reuses the
        // RecordViewHolder stored in its tag.
        if(convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(
							R.layout.record_item, null);
            recordViewHolder = new RecordViewHolder(this);
            recordViewHolder.timeView = (TextView) convertView
					.findViewById(R.id.time);
            recordViewHolder.amountView = (TextView) convertView
					.findViewById(R.id.amout);
            recordViewHolder.amountLayout = (LinearLayout) convertView
					.findViewById(R.id.layout_amout);
            convertView.setTag(recordViewHolder);
        } else {
            recordViewHolder = (RecordViewHolder) convertView.getTag();
        }

        // 根据层宽创建长条
        if(activity.barSpace == 0) {
        	// A barSpace of zero means nothing has been measured yet, so this block runs on the
        	// first getView and reads the amount text's measured width.
        	recordViewHolder.amountView.measure(-2, -1);
            activity.amountTextWidth = recordViewHolder.amountView.getMeasuredWidth();
            // The room left for bar growth is the list width minus the text width minus 90dp. For
            // example, a 1000px list, 200px text and 90dp equal to 270px at 3x density give a
            // barSpace of 530.
            activity.barSpace = (activity.listWidth - activity.amountTextWidth) - ViewUtil.dpToPx(activity, 90.0F);
        }
        
        android.widget.LinearLayout.LayoutParams layoutParams = (android.widget.LinearLayout.LayoutParams) recordViewHolder.amountLayout
				.getLayoutParams();
        // The width is text width plus barSpace times earnings over max. The top earner gets the
        // full barSpace and zero earnings get just the text, e.g. 200 + 530 × (1.5 / 3.0) = 465px,
        // with the int cast truncating.
        layoutParams.width = (int) ((activity.amountTextWidth + activity.barSpace
				* (Double.parseDouble((((Map) (activity.records.get(position)))
						.get("yesterdayEarnings")).toString()) / activity.maxYesterdayEarnings)));
        recordViewHolder.amountLayout.setLayoutParams(layoutParams);
        // Position 0 gets the highlight drawable and dark red, and every other row is set back to
        // grey. Recycled views would otherwise keep the previous row's backgrounds.
        if(position == 0) {
        	recordViewHolder.amountLayout
					.setBackgroundResource(R.drawable.record_top1);
        	recordViewHolder.amountView
					.setBackgroundColor(activity.getResources().getColor(
							R.color.dark_red));
        	recordViewHolder.timeView
					.setBackgroundResource(R.drawable.record_top1);
        } else {
        	recordViewHolder.amountLayout
        	.setBackgroundResource(R.drawable.record_bg_grey);
        	recordViewHolder.amountView
				.setBackgroundColor(activity.getResources().getColor(
						R.color.grey));
        	recordViewHolder.timeView
				.setBackgroundResource(R.drawable.record_bg_grey);
        }

        // 时间戳转日期
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // The date value may be a string or a number; toString followed by Long.parseLong accepts
        // both. It is formatted in the device's default time zone.
        Date nowDate = new Date(Long.parseLong((((Map) (activity.records.get(position)))
                .get("date")).toString()));

        // 显示文字
        recordViewHolder.timeView.setText(" " + sDateFormat.format(nowDate));
        // The raw yesterdayEarnings value is printed with a trailing space, matching the leading
        // space before the date.
        recordViewHolder.amountView.setText(((Map) (activity.records.get(position)))
                .get("yesterdayEarnings").toString() + " ");
        return convertView;
    }
}
