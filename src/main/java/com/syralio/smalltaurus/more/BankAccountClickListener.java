/*
 * Click handler built on DebouncedClickListener for the bank account row. It picks the screen from
 * the fragment's bankCardUnbound flag, which handleUserInfo and UserInfoErrorListener set from the
 * user info request.
 */
package com.syralio.smalltaurus.more;

import android.content.Intent;
import android.view.View;

import com.syralio.smalltaurus.activity.PayBindingActivity;
import com.syralio.smalltaurus.activity.bankcard.BankCardManagerActivity;
import com.syralio.smalltaurus.api.DebouncedClickListener;

class BankAccountClickListener extends DebouncedClickListener {

    final MoreFragment fragment;

    BankAccountClickListener(MoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void doOnClick(View v) {
        // true, which is also the flag's starting value, opens PayBindingActivity with a
        // "fromMore" extra. false opens BankCardManagerActivity with no extras.
        if (fragment.bankCardUnbound) {

            Intent intent = new Intent(fragment.activity, PayBindingActivity.class);
            intent.putExtra("fromMore", "fromMore");
            fragment.startActivity(intent);
        } else {
            Intent intent = new Intent(fragment.activity, BankCardManagerActivity.class);
            fragment.startActivity(intent);
        }
    }
}
