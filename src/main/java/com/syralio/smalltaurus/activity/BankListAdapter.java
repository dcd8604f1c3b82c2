/*
 * Feeds the bank picker list from the activity's bankList: the row count is its size, and each row
 * shows the name and desc entries at that position. The icon is filled in by the activity's
 * loadIcon for the same position.
 */
package com.syralio.smalltaurus.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syralio.smalltaurus.R;

class BankListAdapter extends BaseAdapter {
    LayoutInflater inflater;

    final SelectBankActivity activity;

    BankListAdapter(SelectBankActivity activity) {
		this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return activity.bankList.size();
    }

    /**
     * Rows are read straight from bankList by position, so no item object or stable id is exposed.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when the list passes one, so inflation happens only for new
        // rows. All three views are rebound every time because a reused row still shows its
        // previous bank.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.pay_bank_select_item, null);
        }
        ImageView icon = (ImageView) convertView
                .findViewById(R.id.bank_sel_item_iv);
        TextView name = (TextView) convertView
                .findViewById(R.id.bank_sel_item_tv);
        TextView desc = (TextView) convertView
                .findViewById(R.id.bank_sel_item_desc);
        activity.loadIcon(position, icon);
        name.setText((CharSequence) activity.bankList.get(position).get("name"));

        desc.setText((CharSequence) activity.bankList.get(position).get("desc"));
        return convertView;
    }
}
