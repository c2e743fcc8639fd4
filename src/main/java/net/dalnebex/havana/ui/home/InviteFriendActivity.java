/*
 * Shows invite buttons for sharing a referral link made from a target code and the stored user
 * code. onCreate initializes the Facebook SDK and sets up a pair of messaging buttons plus the
 * Facebook, mail, SMS and URL buttons, each with a listener holding this activity. It then asks
 * the server which Facebook friend options are enabled, and the reply's flags are stored in
 * AdPocketPrefs. createShortLink sends a long link to the Google URL Shortener service and leaves
 * the outcome to its completion listener and the caller's InviteCallback. Facebook shares go
 * through the share dialog or ShareApi, and activity results are forwarded to the SDK's callback
 * manager.
 */
package net.dalnebex.havana.ui.home;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.netlib.core.http.command.HttpCommand;
import com.sdk.core.common.util.AppLog;
import com.facebook.AccessToken;
import com.facebook.Profile;
import com.facebook.share.model.ShareLinkContent;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import net.dalnebex.havana.HavanaActivity;
import net.dalnebex.havana.view.TopView;
import net.dalnebex.havanacore.AdPocketPrefs;
import net.dalnebex.havanacore.request.RequestFriendsEnable;
import net.dalnebex.havanacore.request.RequestInfoManager;
import net.dalnebex.havanacore.response.ResponseFriendsEnable;
import net.dalnebex.tinhvan.mola.R;

public class InviteFriendActivity extends HavanaActivity {

  /**
   * The target code and the user code are joined with no separator into the referrer value.
   */
  String buildReferralUrl(String userCd, ShareTarget target) {
    // The link points at the store landing path under apiBaseUrl, and shareToFacebook uses it as
    // the shared content URL.
    return (AdPocketPrefs.apiBaseUrl + "/api/landing/google_play_store/?referrer="+ target.getCode() + userCd);
  }

  /**
   * Logs the message, then reports failure to the callback when one is given; a null callback is
   * allowed.
   */
  void logAndNotify(String message, InviteCallback callback) {
    AppLog.logErrorMessage(message);
    if (callback != null)
      callback.onFailure();
  }

  /**
   * Builds the long link from the same target code and user code as buildReferralUrl, but under
   * the short invite path. It wraps the link in a LongUrlPayload and sends it as JSON to the
   * Google URL Shortener service, with the key taken from a string resource.
   */
  void createShortLink(final ShareTarget target, final InviteCallback callback) {
    String userCd = AdPocketPrefs.getUserCd(getApplicationContext());

    String makeLink = AdPocketPrefs.apiBaseUrl + "/i/r/" + target.getCode() + userCd;
    AppLog.logDebug("makeLink = "+makeLink);

    LongUrlPayload payload = new LongUrlPayload(this);
    payload.longUrl = makeLink;

    final Gson gson = new Gson();
    String jsonUrl = gson.toJson(payload, LongUrlPayload.class);

    final HttpCommand googleShortenRequest = new HttpCommand();
    googleShortenRequest.setUrl("https://www.googleapis.com/urlshortener/v1/url?key=" + getString(R.string.google_url_shorten_api_key), true);
    // The whole JSON body travels as the single parameter named dummy.
    googleShortenRequest.addParameter("dummy", jsonUrl);
    // The completion listener receives the same Gson, the command itself and the caller's
    // callback. The shortened result or a failure is therefore reported from there, not from this
    // method.
    googleShortenRequest.setOnCommandCompletedListener(new GoogleShortenCallback(this, gson, googleShortenRequest, callback));

    googleShortenRequest.execute();
  }

  /**
   * The lookup throws NameNotFoundException when the package is absent, so the result is true only
   * when it succeeds.
   */
  Boolean isPackageInstalled(String packageName) {
    Boolean appInstalled = false;
    try {
      getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
      appInstalled = true;
    } catch (PackageManager.NameNotFoundException e) {
    }
    return appInstalled;
  }


  /**
   * Opens the store details page for the given package through a market scheme URI.
   */
  final void openPlayStore(String packageName) {
    Uri uri = Uri.parse("market://details?id=" + packageName);
    startActivity(new Intent(Intent.ACTION_VIEW, uri));
  }

  final String getFacebookImageUrl() {
    String url;
    // The current date in yyyyMMdd form is appended as the query, so the image URL stays the same
    // within a day and changes from one day to the next.
    SimpleDateFormat dft = new SimpleDateFormat("yyyyMMdd");
    Calendar cal = Calendar.getInstance();
    String countryCode = "th";

    if("vietnam".contentEquals("thailand")) {
      countryCode = "th";
    } else if("vietnam".contentEquals("vietnam")) {
      countryCode = "vn";
    }

    url = AdPocketPrefs.apiBaseUrl + "/assets/images/" + countryCode + "/facebook_friends.jpg?" + dft.format(cal.getTime());

    return url;
  }

  /**
   * Shares a link to the referral landing page with a title, the description string and the dated
   * image. The share dialog is used when canShareDirectly is set. Otherwise the content is posted
   * through ShareApi, and only when there is a current profile with publish_actions permission. In
   * any other case nothing is shared.
   */
  final void shareToFacebook() {
    Profile profile = Profile.getCurrentProfile();

    String userCd = AdPocketPrefs.getUserCd(getApplicationContext());

    final String appLinkUrl = buildReferralUrl(userCd, ShareTarget.FACEBOOK);
    final String preview = getString(R.string.facebook_invite_content_description);

    ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentTitle(getString(R.string.facebook_invite_title))
        .setContentDescription(preview)
        .setContentUrl(Uri.parse(appLinkUrl))
        .setImageUrl(Uri.parse(getFacebookImageUrl()))
        .build();
    if (canShareDirectly) {
      shareDialog.show(content);
    } else if (profile != null && hasPublishPermission()) {
      com.facebook.share.ShareApi.share(content, shareCallback);
    }
  }

  /**
   * Returns false when there is no current access token.
   */
  private boolean hasPublishPermission() {
    final AccessToken accessToken = AccessToken.getCurrentAccessToken();
    return accessToken != null && accessToken.getPermissions().contains("publish_actions");
  }

  /**
   * The loading view and the invite layout are swapped using INVISIBLE, so both keep their space
   * in the layout.
   */
  final void showLoading() {
    loadingView.setVisibility(View.VISIBLE);
    inviteLayout.setVisibility(View.INVISIBLE);
  }

  final void showInviteLayout() {
    loadingView.setVisibility(View.INVISIBLE);
    inviteLayout.setVisibility(View.VISIBLE);
  }

  /**
   * Each setup method shows its button and attaches a listener holding this activity. The URL
   * button is looked up twice instead of being kept in a field.
   */
  private void setupUrlButton() {
    findViewById(R.id.invite_activity_url).setVisibility(View.VISIBLE);
    findViewById(R.id.invite_activity_url).setOnClickListener(new CopyLinkClickListener(this));
  }

  private void setupSmsButton() {
    smsButton = findViewById(R.id.invite_activity_sms);
    smsButton.setVisibility(View.VISIBLE);
    smsButton.setOnClickListener(new SmsClickListener(this));
  }

  private void setupMailButton() {
    mailButton = findViewById(R.id.invite_activity_mail);
    mailButton.setVisibility(View.VISIBLE);
    mailButton.setOnClickListener(new EmailClickListener(this));
  }

  private void setupMessengerButton() {
    messengerButton = findViewById(R.id.invite_activity_fb_messenger);
    messengerButton.setVisibility(View.VISIBLE);
    messengerButton.setOnClickListener(new FacebookMessengerClickListener(this));
  }

  private void setupViberButton() {
    viberButton = findViewById(R.id.invite_activity_viber);
    viberButton.setVisibility(View.VISIBLE);
    viberButton.setOnClickListener(new ViberClickListener(this));
  }

  private void setupLineButton() {
    lineButton = findViewById(R.id.invite_activity_line);
    lineButton.setVisibility(View.VISIBLE);
    lineButton.setOnClickListener(new LineClickListener(this));
  }

  private void setupTwitterButton() {
    twitterButton = findViewById(R.id.invite_activity_twitter);
    twitterButton.setVisibility(View.VISIBLE);
    twitterButton.setOnClickListener(new TwitterInviteClickListener(this));
  }

  private void setupFacebookButton() {
    facebookButton = findViewById(R.id.invite_activity_facebook);
    facebookButton.setVisibility(View.VISIBLE);
    facebookButton.setOnClickListener(new FacebookShareClickListener(this));

  }

  /**
   * A button field is assigned only by its own setup method, so a button whose setup did not run
   * stays null.
   */
  private View facebookButton;
  private View twitterButton;
  private View lineButton;
  private View viberButton;
  private View messengerButton;
  private View mailButton;
  private View smsButton;
  private View loadingView;
  private View inviteLayout;

  /**
   * callbackManager is created in onCreate and receives activity results; shareCallback is built
   * when the activity object is constructed.
   */
  com.facebook.CallbackManager callbackManager;
  com.facebook.share.widget.ShareDialog shareDialog;
  boolean canShareDirectly;
  com.facebook.FacebookCallback<com.facebook.share.Sharer.Result> shareCallback = new FacebookShareListener(this);

  final void onShareDone() {
  }

  /**
   * Asks the server which Facebook friend options are enabled; the reply is handled in
   * onRequestInfoSucess.
   */
  public void requestFriendsEnable() {
    RequestFriendsEnable friendsEnableRequest = new RequestFriendsEnable();

    RequestInfoManager requestManager = new RequestInfoManager();
    requestManager.setListener(this);

    requestManager.setUrl(friendsEnableRequest.getUrl(), true);
    requestManager.start(friendsEnableRequest);
  }


  /**
   * The Facebook SDK is initialized before the callback manager is created, since that manager
   * comes from the SDK. The Facebook, mail, SMS and URL buttons are set up in every case, and the
   * friends request is sent last.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_home_invite_friend);

    ((TopView)findViewById(R.id.topview)).setTitle(getString(R.string.title_activity_invite_friend));
    ((TopView)findViewById(R.id.topview)).setBackClickListener((View.OnClickListener) null);

    com.facebook.FacebookSdk.sdkInitialize(getApplicationContext());
    callbackManager = com.facebook.CallbackManager.Factory.create();

    loadingView = findViewById(R.id.loading_progress);
    inviteLayout = findViewById(R.id.invite_friend_layout);

    if ("vietnam".contentEquals("thailand")) {
      setupLineButton();
      setupTwitterButton();
    } else if ("vietnam".contentEquals("vietnam")) {
      setupViberButton();
      setupMessengerButton();
    } else {
      setupViberButton();
      setupMessengerButton();
    }

    setupFacebookButton();
    setupMailButton();
    setupSmsButton();
    setupUrlButton();

    requestFriendsEnable();
  }

  /**
   * Forwards every result to callbackManager after the superclass call, so results from Facebook
   * SDK activities reach its callbacks.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    callbackManager.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * Only the friends reply is handled. Its two Facebook flags are copied into AdPocketPrefs so
   * they can be read later.
   */
  @Override
  public void onRequestInfoSucess(Object request, Object response) {
    if (request instanceof RequestFriendsEnable) {
      ResponseFriendsEnable data = gson.fromJson(response.toString(), ResponseFriendsEnable.class);
      AdPocketPrefs.setFriendsFbUse(this,data.getFriends_fb_use());
      AdPocketPrefs.setFriendsFbmUse(this,data.getFriends_fbm_use());
    }
  }

}
