/*
 * Shows the user's home tab: the point total, a coupon badge, looping decorative animations, and
 * entry points to earning, coupons and invitations. Each time the fragment resumes, it sends a
 * my-info request with the stored email and password through its own RequestInfoManager. As that
 * manager's listener, it receives the outcome through onNeedUpdate, onRequestInfoFail or
 * onRequestInfoSucess. On success the JSON is parsed with Gson, the total is displayed, and
 * profile values are written to AdPocketPrefs. hostActivity, set in onAttach, is the context for
 * these calls and for the click listeners that receive this fragment.
 */
package net.dalnebex.havana.ui.home;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.sdk.core.common.util.AppLog;
import com.google.gson.Gson;

import net.dalnebex.havana.HavanaHelper;
import net.dalnebex.havanacore.AdPocketPrefs;
import net.dalnebex.havanacore.request.OnRequestInfoCompleted;
import net.dalnebex.havanacore.request.RequestGetMyInfo;
import net.dalnebex.havanacore.request.RequestInfoManager;
import net.dalnebex.havanacore.response.ResponseGetMyInfo;
import net.dalnebex.tinhvan.mola.R;

public class HomeFragment extends Fragment implements OnRequestInfoCompleted {

    /**
     * Created in the constructor with this fragment as its listener, so each instance has its own
     * manager.
     */
    RequestInfoManager requestManager;
    Gson gson;
    /**
     * Set in onAttach. The listeners and preference calls use it as their Context, so it stays
     * null until the fragment is attached.
     */
    Activity hostActivity;

    private TextView couponCountView;
    private View pointView, inviteView;
    private TextView pointText;

    View loadingProgress, contentLayout;

    private ObjectAnimator firstPigAnimator, secondPigAnimator, coinAnimator;

    public HomeFragment() {
        requestManager = new RequestInfoManager();
        requestManager.setListener(this);

        gson = new Gson();
    }

    public static HomeFragment newInstance(int position) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * First tries the Facebook app's facewebmodal link wrapping the partnership URL. If starting
     * it throws, for example when no app handles that scheme, the plain URL is opened instead.
     */
    final void openPartnershipSite() {
        String url = getString(R.string.partnership_website);
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("fb://facewebmodal/f?href=" + url)));
        } catch (Exception e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    final void refreshHomeActivity() {
        // Does nothing unless the host is a HomeActivity. The instanceof test also rejects null.
        if(hostActivity != null && hostActivity instanceof HomeActivity) {
            ((HomeActivity)hostActivity).openStoreTab();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        hostActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        loadingProgress = view.findViewById(R.id.loading_progress);
        contentLayout = view.findViewById(R.id.home_fragment_layout);

        // The spinner stays visible until one of the three request callbacks hides it.
        loadingProgress.setVisibility(View.VISIBLE);

        int moveDistance = 8;
        // 8 dp is converted to pixels for the current screen, for example 16 px at a density of
        // 2.0.
        float moveDistancePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                moveDistance, getResources().getDisplayMetrics());
        firstPigAnimator = ObjectAnimator.ofFloat(view.findViewById(R.id.home_pig_anim_image_01), "translationY", moveDistancePx);
        // Each animator moves its view down by that distance over 1 s and back again until the
        // view is destroyed.
        firstPigAnimator.setDuration(1000);
        firstPigAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        firstPigAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        firstPigAnimator.start();

        secondPigAnimator = ObjectAnimator.ofFloat(view.findViewById(R.id.home_pig_anim_image_02), "translationY", moveDistancePx);
        secondPigAnimator.setDuration(1000);
        secondPigAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        secondPigAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        secondPigAnimator.start();

        coinAnimator = ObjectAnimator.ofFloat(view.findViewById(R.id.home_fragment_pig_coin), "translationY", moveDistancePx);
        coinAnimator.setDuration(1000);
        coinAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        coinAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        coinAnimator.addListener(new CoinAnimatorListener(this, coinAnimator));
        // The coin starts 200 ms after the pigs, so it bobs out of step with them.
        coinAnimator.setStartDelay(200);
        coinAnimator.start();

        View shadowImage = view.findViewById(R.id.home_fragment_app_icon_shadow);
        Animation animation = AnimationUtils.loadAnimation(hostActivity, R.anim.slide_home_shadow);
        shadowImage.startAnimation(animation);

        couponCountView = (TextView)view.findViewById(R.id.home_fragment_user_coupon_count);

        pointView = view.findViewById(R.id.home_fragment_user_point);
        pointText = (TextView)view.findViewById(R.id.home_fragment_user_point_text);
        // Cleared so that no total shows before the first response arrives.
        pointText.setText("");
        pointView.setOnClickListener(new OpenEarnMoneyClickListener(this));

        view.findViewById(R.id.home_fragment_coupon).setOnClickListener(new CouponClickListener(this));

        inviteView = view.findViewById(R.id.home_fragment_invite_friend);
        inviteView.setOnClickListener(new InviteFriendClickListener(this));

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling here stops the endless loops from driving views that are gone. onCreateView
        // builds fresh animators for any new view.
        firstPigAnimator.cancel();
        secondPigAnimator.cancel();
        coinAnimator.cancel();
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void onNeedUpdate(int code, String message) {
        // All three callbacks start by swapping the spinner for the content, whatever the outcome.
        loadingProgress.setVisibility(View.INVISIBLE);
        contentLayout.setVisibility(View.VISIBLE);

        HavanaHelper.showForceUpdateDialog(hostActivity, false);
    }

    @Override
    public void onRequestInfoFail(int code, String message) {
        loadingProgress.setVisibility(View.INVISIBLE);
        contentLayout.setVisibility(View.VISIBLE);

        AppLog.logDebug("HomeFragment onRequestInfoFail errorCode  = " + code + ", errorMsg = " + message);
        // The code and message are passed unchanged to HavanaHelper.handleErrorCode, with the host
        // as context.
        HavanaHelper.handleErrorCode(hostActivity, code, message);
    }

    @Override
    public void onRequestInfoSucess(Object request, Object response) {
        loadingProgress.setVisibility(View.INVISIBLE);
        contentLayout.setVisibility(View.VISIBLE);

        // Only my-info responses are handled. The response must be the raw JSON string, since it
        // is cast to String before Gson parses it.
        if(request instanceof RequestGetMyInfo) {
            ResponseGetMyInfo responseGetMyInfo = gson.fromJson((String) response, ResponseGetMyInfo.class);
            // The same total is shown formatted here and is also saved to preferences below.
            String pointStr = HavanaHelper.formatStringNumber(responseGetMyInfo.getTotal_earn());
            pointText.setText(pointStr);

            // Nine values from the response are copied into AdPocketPrefs through the host
            // activity. help_new is stored as the FAQ flag.
            AdPocketPrefs.setTotalEarn(hostActivity, responseGetMyInfo.getTotal_earn());
            AdPocketPrefs.setGender(hostActivity, responseGetMyInfo.getGender());
            AdPocketPrefs.setAge(hostActivity, responseGetMyInfo.getAge());
            AdPocketPrefs.setMaritalStatus(hostActivity, responseGetMyInfo.getMarital_status());
            AdPocketPrefs.setRegion(hostActivity, responseGetMyInfo.getRegion());
            AdPocketPrefs.setInterest(hostActivity, responseGetMyInfo.getInterest());
            AdPocketPrefs.setWithdrawalCount(hostActivity, responseGetMyInfo.getWithdrawal_count());
            AdPocketPrefs.setNoticeNew(hostActivity, responseGetMyInfo.getNotice_new());
            AdPocketPrefs.setFaqNew(hostActivity, responseGetMyInfo.getHelp_new());

            String couponCount = responseGetMyInfo.getCoupon_count();
            // The badge is hidden only for the exact string "0". Any other count, such as "3", is
            // shown as its text.
            if(!"0".contentEquals(couponCount)) {
                couponCountView.setVisibility(View.VISIBLE);
                couponCountView.setText(couponCount);
            } else {
                couponCountView.setVisibility(View.INVISIBLE);
            }

        }
    }

    @Override
    public void onResume() {

        // This runs on every resume, so returning to the tab refetches the info using the stored
        // email and password.
        RequestGetMyInfo requestGetMyInfo = new RequestGetMyInfo();
        requestGetMyInfo.setId(AdPocketPrefs.getEmail(hostActivity));
        requestGetMyInfo.setPwd(AdPocketPrefs.getPassword(hostActivity));
        // The manager is pointed at the request's own URL before start sends the request.
        requestManager.setUrl(requestGetMyInfo.getUrl(), true);

        requestManager.start(requestGetMyInfo);

        super.onResume();
    }
}
