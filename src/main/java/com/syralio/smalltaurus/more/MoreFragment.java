/*
 * Builds the More tab and keeps its state in package-visible fields that the listener classes in
 * this package read and write through a back reference. createView runs once per view, as
 * BaseFragment arranges. It loads the service phone from preferences, binds views, starts the
 * banner request and attaches listeners. Each onResume clears the Volley cache and sets
 * loginState; when logged in it also starts the user info request, then lays out rows for that
 * state. Both requests share the request field and are tagged with the fragment, so onPause
 * cancels them. Their replies end in loadBanners and handleUserInfo.
 */
package com.syralio.smalltaurus.more;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.tencent.bugly.crashreport.CrashReport;
import com.syralio.smalltaurus.R;
import com.syralio.smalltaurus.SmalltaurusApplication;
import com.syralio.smalltaurus.api.ApiConfig;
import com.syralio.smalltaurus.api.TokenManager;
import com.syralio.smalltaurus.util.ChildViewPager;
import com.syralio.smalltaurus.util.DefaultImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Nickname, bank card, posture, service phone and banner screen. onResume switches the views between
 * the logged-in and logged-out layouts.
 */
public class MoreFragment extends BaseFragment {
    /**
     * Set only in onAttach(Activity). createView, the request builders and every listener dereference it.
     */
    Activity activity;

    private TextView nicknameView;
    /**
     * Its current item is used as an index into banners by BannerPageListener.
     */
    ChildViewPager bannerPager;
    /**
     * Page views built by showBanners, one for each entry of banners and in the same order;
     * BannerPagerAdapter serves them.
     */
    List bannerViews;
    private DefaultImageLoader imageLoader;

    LinearLayout myMatrialLayout;
    /**
     * ToggleClickListener disables it on tap; onResume enables it again and picks its background
     * from userSession.isToggled().
     */
    ImageView toggleButton;
    private LinearLayout modifyPostureLayout;
    private LinearLayout serviceLayout;
    private LinearLayout aboutUsLayout;

    TextView servicePhoneView;
    private View lineView;
    private LinearLayout openPostureLayout;
    /**
     * Created in createView. onResume, both request header builders and several listeners
     * dereference it, so createView must have run first.
     */
    TokenManager userSession;
    /**
     * Holds 1 when userSession reported a login at the last onResume call, otherwise 0.
     * MyMatrialClickListener branches on it.
     */
    int loginState = 0;
    /**
     * Set by showServiceDialog; CancelClickListener dismisses whichever dialog is stored here.
     */
    AlertDialog dialog;

    RequestQueue requestQueue;

    /**
     * The request built most recently by requestBanners or requestUserInfo. A TIMEOUT_TOKEN reply
     * hands this to refreshToken.
     */
    StringRequest request;

    /**
     * Maps with the keys id, image, url and lotteryName, filled by loadBanners and read by
     * showBanners and BannerPageListener.
     */
    List banners = new ArrayList();
    String servicePhone;

    private TextView bankCardStatusView;
    private LinearLayout bankAccountLayout;
    private ImageView bankAccountArrow;
    private View lineBelowPosture;
    /**
     * Stays true until a user info reply or failure changes it; BankAccountClickListener branches
     * on it.
     */
    boolean bankCardUnbound = true;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {

        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself.
        View convertView = inflater.inflate(R.layout.more_fragment,
                container, false);

        requestQueue = SmalltaurusApplication.getRequestQueue();
        // activity is already set here, since onAttach runs before onCreateView.
        userSession = new TokenManager(activity);

        imageLoader = new DefaultImageLoader(activity);
        // The "" default keeps servicePhone non-null, so the empty-text check in
        // ServicePhoneClickListener also covers a missing officialTel.
        SharedPreferences sharedPreferences = activity.getSharedPreferences("COMMONINFO", Activity.MODE_PRIVATE);
        servicePhone = sharedPreferences.getString("officialTel", "");

        // Order matters: setListeners dereferences the views that initViews looks up, and it
        // writes servicePhone into servicePhoneView.
        initViews(convertView);
        requestBanners();
        setListeners();

        return convertView;

    }

    @Override
    public void onAttach(Activity activity) {
        this.activity=activity;
        super.onAttach(activity);
    }

    /**
     * Each id must exist in more_fragment. A missing one leaves its field null, and the first use
     * of that field throws.
     */
    public void initViews(View convertView) {

        myMatrialLayout = (LinearLayout) convertView.findViewById(R.id.my_matrial);
        openPostureLayout = (LinearLayout) convertView.findViewById(R.id.open_posture);
        modifyPostureLayout = (LinearLayout) convertView.findViewById(R.id.modify_posture);
        serviceLayout = (LinearLayout) convertView.findViewById(R.id.service);
        aboutUsLayout = (LinearLayout) convertView.findViewById(R.id.about_us);
        nicknameView = (TextView) convertView.findViewById(R.id.nickname);
        servicePhoneView = (TextView) convertView.findViewById(R.id.service_phone);
        lineView = convertView.findViewById(R.id.line);
        toggleButton = (ImageView) convertView.findViewById(R.id.togggle);
        bannerPager = (ChildViewPager) convertView.findViewById(R.id.guidePages);
        bankCardStatusView = (TextView) convertView.findViewById(R.id.my_isbindcard);
        bankAccountLayout = (LinearLayout) convertView.findViewById(R.id.my_bankaccount);
        bankAccountArrow = (ImageView) convertView.findViewById(R.id.my_bankaccount_arrow);
        lineBelowPosture = convertView.findViewById(R.id.line_below_posture);
    }

    public void showBanners(final List banners) {

        // 280 by 153 dp, converted to pixels, is the size at which each banner picture is
        // requested.
        int width = com.syralio.smalltaurus.util.ViewUtil.dpToPx(activity
                .getApplicationContext(), 280.0F);
        int height = com.syralio.smalltaurus.util.ViewUtil.dpToPx(activity
                .getApplicationContext(), 153.0F);

        bannerViews = new ArrayList();
        // Page i shows banners.get(i), the pairing that BannerPageListener relies on.
        for (int i = 0; i < banners.size(); i++) {

            // Uses the inflater stored by BaseFragment.onCreateView. The page is inflated without
            // a parent because the adapter adds it to the pager later.
            View pic_item = getInflater().inflate(R.layout.pic_item, null);
            ImageView imageView = (ImageView) pic_item.findViewById(R.id.banner_pic);
            TextView tv = (TextView) pic_item.findViewById(R.id.lotterName);
            String str = ((Map) banners.get(i)).get("image").toString();
            // BannerImageListener receives the loaded bitmap and sets it on imageView.
            imageLoader.display(str, imageView, width, height, new BannerImageListener(this));
            String tvStr = ((Map) banners.get(i)).get("lotteryName").toString();
            tv.setText(tvStr);
            bannerViews.add(pic_item);
        }
        // A new adapter makes the pager drop its old pages and read the rebuilt bannerViews.
        bannerPager.setAdapter(new BannerPagerAdapter(this));
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onResume() {
        // Clearing the cache first makes the user info request go to the server instead of being
        // answered from a cached reply.
        if (requestQueue != null) requestQueue.getCache().clear();
        // isLoggedIn is read only once here; loginState keeps the result for the layout below and
        // for MyMatrialClickListener.
        if (userSession.isLoggedIn()) {
            loginState = 1;
            // The reply arrives later through the queue; handleUserInfo then fills the nickname
            // and the bank row.
            requestUserInfo();
        } else {
            loginState = 0;
        }
        // Re-enables the switch that ToggleClickListener disabled before it started its activity.
        toggleButton.setEnabled(true);
        if (loginState == 1) {
            openPostureLayout.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
            // When the switch is on, the modify-posture row and its divider show; when it is off,
            // both are hidden.
            if (userSession.isToggled()) {
                toggleButton.setBackgroundResource(R.drawable.h5_switch_on);
                modifyPostureLayout.setVisibility(View.VISIBLE);
                lineBelowPosture.setVisibility(View.VISIBLE);
            } else {
                toggleButton.setBackgroundResource(R.drawable.switch_off);
                modifyPostureLayout.setVisibility(View.GONE);
                lineBelowPosture.setVisibility(View.GONE);
            }
            bankAccountLayout.setVisibility(View.VISIBLE);
            myMatrialLayout.setVisibility(View.VISIBLE);
        } else {
            openPostureLayout.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
            modifyPostureLayout.setVisibility(View.GONE);
            lineBelowPosture.setVisibility(View.GONE);
            // Clears any nickname left over from an earlier login.
            nicknameView.setText("");

            bankAccountLayout.setVisibility(View.GONE);
            myMatrialLayout.setVisibility(View.GONE);
        }
        super.onResume();
        // These two calls take the same page name as the matching calls in onPause. Change both places
        // together.
        com.b.a.g.a("MoreFragment");
        com.tencent.b.i.a(activity, "MoreFragment");
    }

    @Override
    public void onPause() {

        super.onPause();
        com.b.a.g.b("MoreFragment");
        com.tencent.b.i.b(activity, "MoreFragment");
        if (requestQueue != null) {
            // Cancels every queued request tagged with this fragment, both banner and user info,
            // so their callbacks are not delivered after the pause.
            requestQueue.cancelAll(this);
        }
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    public void setListeners() {
        // Each listener keeps this fragment and reads its fields when clicked, not when attached.
        myMatrialLayout.setOnClickListener(new MyMatrialClickListener(this));
        toggleButton.setOnClickListener(new ToggleClickListener(this));
        modifyPostureLayout.setOnClickListener(new ModifyGuestClickListener(this));
        // ServicePhoneClickListener opens the dialog only when the text set here is not empty.
        servicePhoneView.setText(servicePhone);
        serviceLayout.setOnClickListener(new ServicePhoneClickListener(this));
        aboutUsLayout.setOnClickListener(new AboutClickListener(this));
        bannerPager.setOnSingleTouchListener(new BannerPageListener(this));

        bankAccountLayout.setOnClickListener(new BankAccountClickListener(this));
    }

    public void showServiceDialog() {
        // Each call creates a new dialog and replaces the one held in dialog.
        dialog = new AlertDialog.Builder(activity).create();
        // setContentView is called after show() so that AlertDialog's own layout does not replace
        // service_dialog.
        dialog.show();
        dialog.setContentView(R.layout.service_dialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(params);
        // These lookups search service_dialog, which was set as the content above.
        TextView sureBtn = (TextView) dialog.findViewById(R.id.sure);
        TextView cancleBtn = (TextView) dialog.findViewById(R.id.cancle);
        TextView phoneTxt = (TextView) dialog.findViewById(R.id.service_phone);
        phoneTxt.setText(servicePhone);

        cancleBtn.setOnClickListener(new CancelClickListener(this));
        sureBtn.setOnClickListener(new ServiceSureClickListener(this));
    }

    protected void requestBanners() {
        // With no attached activity, no request is made and the banners stay as they are.
        if (activity != null) {
            // Stored in request so that a TIMEOUT_TOKEN reply can pass it to refreshToken.
            request = new BannerTokenRequest(this, com.android.volley.Request.Method.GET,
                    ApiConfig.baseUrl + "/api/lottery/recommend",
                    new BannerResponseListener(this),
                    new BannerErrorListener(this)
            );
            // The tag lets onPause cancel this request through cancelAll(this).
            request.setTag(this);
            // A 30 s timeout with 0 retries, so a failed banner load reaches BannerErrorListener
            // after a single attempt.
            request.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 0, 1.0f));
            requestQueue.add(request);
        }
    }

    protected void requestUserInfo() {

        // Stays disabled until handleUserInfo enables it on a successful reply; a failed request
        // leaves it disabled.
        bankAccountLayout.setEnabled(false);

        // Overwrites request, so from here on request no longer points to the banner request.
        request = new UserInfoRequest(this, Request.Method.GET,
                ApiConfig.baseUrl + "/api/my/get_user_info",
                new UserInfoResponseListener(this),
                new UserInfoErrorListener(this)
        );

        request.setTag(this);
        // A 30 s timeout with 1 retry, where the banner request uses 0.
        request.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1.0f));
        requestQueue.add(request);
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) activity.getSystemService(Activity.CONNECTIVITY_SERVICE);
        // Only checks that an active network exists; its connected state is not read.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }

    void handleUserInfo(String myinfo) {
        // Shown before parsing, so the row appears even when the reply cannot be parsed.
        myMatrialLayout.setVisibility(View.VISIBLE);
        JSONObject json;
        try {
            json = new JSONObject(myinfo);

            // An error of 0 means success; otherwise result holds a token status string.
            if (json.getInt("error") == 0) {
                try {
                    JSONObject result = json.getJSONObject("result");

                    bankAccountLayout.setEnabled(true);
                    // An empty bankCardNo means no card is bound. Otherwise the row shows
                    // bankName, a fixed label and bankCardNo.
                    if (!result.getString("bankCardNo").equals("")) {
                        bankCardUnbound = false;
                        bankCardStatusView.setText(result.getString("bankName") + " 尾号" + result.getString("bankCardNo"));
                        bankAccountLayout.setVisibility(View.VISIBLE);
                        bankAccountArrow.setVisibility(View.VISIBLE);

                        // Caches the bank name and card number in "BANKINFO"; the unbound branch
                        // clears that file instead.
                        SharedPreferences preferences = activity.getSharedPreferences("BANKINFO", Activity.MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("mBankName", result.getString("bankName"));
                        editor.putString("mBankNum", result.getString("bankCardNo"));
                        editor.commit();
                    } else {
                        bankCardUnbound = true;
                        bankCardStatusView.setText("未绑卡");
                        bankAccountLayout.setVisibility(View.VISIBLE);
                        bankAccountArrow.setVisibility(View.VISIBLE);

                        SharedPreferences preferences = activity.getSharedPreferences("BANKINFO", Activity.MODE_PRIVATE);
                        preferences.edit().clear().commit();
                    }

                    // Masks the phone: the first 3 characters, five stars, then everything from
                    // index 8. Example: "12345678901" gives "123*****901". A phone shorter than 8
                    // characters throws StringIndexOutOfBoundsException; that is not a
                    // JSONException, so the outer catch reports it.
                    nicknameView.setText(result.getString("phone").substring(0, 3) + "*****" + result.getString("phone").substring(8));
                    // An idCard of "null" or "" is saved as "". Otherwise the first 4 characters
                    // and everything from index 14 are kept around ten stars; "ABCD0000000000WXYZ"
                    // becomes "ABCD**********WXYZ".
                    userSession.saveUserInfo(result.getString("phone"), result.getString("userName"),
                            (result.getString("idCard").toString().equals("null")||result.getString("idCard").toString().equals("")) ? "" : result.getString("idCard").substring(0, 4) + "**********" + result.getString("idCard").substring(14),
                            result.getString("isSetPayPassword"), result.getString("certification"));

                } catch (JSONException e) {
                    // A missing key stops the update here; changes made before it, such as the
                    // bank row, stay in place.
                    CrashReport.postCatchedException(e);
                }

            } else if (json.getString("result").equals("TIMEOUT_TOKEN")) {
                userSession.refreshToken(requestQueue, request);
            } else if (json.getString("result").equals("INVALID_TOKEN")) {
                // Acts only while still logged in. It calls logout(0), clears
                // SmalltaurusApplication.loggedIn and hides the posture row.
                if (userSession.isLoggedIn()) {
                    userSession.logout(0);
                    SmalltaurusApplication.loggedIn = false;
                    openPostureLayout.setVisibility(View.GONE);
                }
            }

        } catch (Exception e) {
            // Covers a body that is not JSON and anything thrown in the branches above; each case
            // is posted to CrashReport.
            CrashReport.postCatchedException(e);

        }
    }

    /**
     * Replaces banners with the items of "result" and rebuilds the pages. An empty array leaves the
     * pager's visibility and pages unchanged.
     */
    void loadBanners(String response) {
        try {
            // A missing "result" array throws a JSONException, which is only printed.
            JSONArray jsonArray = new JSONObject(response).getJSONArray("result");
            if (jsonArray.length() > 0) {
                bannerPager.setVisibility(View.VISIBLE);
                // The same list object is refilled rather than replaced, so BannerPageListener
                // keeps indexing the list it already reads.
                banners.clear();
                for (int i = 0; i < jsonArray.length(); i++) {
                    Map item = new HashMap();
                    // Each field is read as a string. A missing key throws and ends the loop,
                    // leaving banners partly filled and showBanners not called.
                    item.put("id", jsonArray.getJSONObject(i).getString("id"));
                    item.put("image", jsonArray.getJSONObject(i).getString("image"));
                    item.put("url", jsonArray.getJSONObject(i).getString("url"));
                    item.put("lotteryName", jsonArray.getJSONObject(i).getString("lotteryName"));
                    banners.add(item);
                }
                // showBanners rebuilds bannerViews from this list in the same order.
                showBanners(banners);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
