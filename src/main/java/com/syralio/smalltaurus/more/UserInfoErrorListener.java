/*
 * Failure callback for the user info request. It first sets bankCardUnbound to false, so a later
 * tap on the bank row opens BankCardManagerActivity. It then reacts according to connectivity and
 * shows a network error toast.
 */
package com.syralio.smalltaurus.more;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syralio.smalltaurus.util.ToastUtil;

class UserInfoErrorListener implements Response.ErrorListener {

    final MoreFragment fragment;

    UserInfoErrorListener(MoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.bankCardUnbound = false;
        try {
            if (!fragment.isNetworkAvailable()) {
                if (fragment.userSession.isLoggedIn()) {
                    // Offline and still logged in: the profile row is shown again.
                    fragment.myMatrialLayout.setVisibility(View.VISIBLE);
                }
            } else {
                // With a network up, the stored user info is overwritten with five empty strings.
                fragment.userSession.saveUserInfo("", "", "",
                        "", "");
            }
            ToastUtil.showNetworkError(error, fragment.activity);

        } catch (Exception e) {
            // Any exception, including one from the toast, is only printed.
            e.printStackTrace();
        }
    }
}
