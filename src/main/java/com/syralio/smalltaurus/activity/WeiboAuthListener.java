/*
 * Callback handed to the Weibo SDK by the event web screen. Of its three overloads, only the
 * Bundle one acts. It builds a token from the bundle and stores it on the activity. If the token's
 * a() check passes, it saves the token with WeiboTokenStore, builds a session object, and calls
 * a() on it with the token's b() value and the activity's requestListener.
 */
package com.syralio.smalltaurus.activity;

import android.os.Bundle;

import com.syralio.smalltaurus.weibo.WeiboTokenStore;

class WeiboAuthListener implements com.sina.weibo.sdk.a.c {
    final EventWebActivity activity;

    WeiboAuthListener(EventWebActivity activity) {
        this.activity = activity;
    }

    public void a() {
    }

    public void a(Bundle bundle) {
        this.activity.weiboToken = com.sina.weibo.sdk.a.b_2.a(bundle);
        if (this.activity.weiboToken.a()) {
            WeiboTokenStore.saveToken(this.activity, this.activity.weiboToken);
            this.activity.weiboSession = new com.sina.weibo.sdk.c.b_2(this.activity, "YOUR_WEIBO_APP_KEY", this.activity.weiboToken);
            // Long.parseLong throws NumberFormatException if b() is null or not a decimal number.
            this.activity.weiboSession.a(Long.parseLong(this.activity.weiboToken.b()), this.activity.requestListener);
        }
    }

    public void a(com.sina.weibo.sdk.b.c error) {
    }
}
