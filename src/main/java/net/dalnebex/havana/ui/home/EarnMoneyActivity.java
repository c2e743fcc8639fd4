/*
 * Shows the user's earned, used and remaining points in sections whose headers each have a toggle
 * listener. onCreate binds every view, attaches the header listeners and sends one points request
 * built from the stored email and password, showing progress until the reply comes.
 * onRequestInfoSucess parses the JSON reply, writes the totals into the text views and hands each
 * detail list to its show method. Each show method binds an adapter and calls fitListHeight, so
 * the list is as tall as all its rows. The fields must be bound before the reply arrives, because
 * the handler writes straight into them.
 */
package net.dalnebex.havana.ui.home;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;

import net.dalnebex.havana.HavanaActivity;
import net.dalnebex.havana.HavanaHelper;
import net.dalnebex.havana.view.TopView;
import net.dalnebex.havanacore.AdPocketPrefs;
import net.dalnebex.havanacore.request.RequestInfoManager;
import net.dalnebex.havanacore.request.RequestMyPageGetPoints;
import net.dalnebex.havanacore.response.ResponseAdsPointDetail;
import net.dalnebex.havanacore.response.ResponseMyPageGetPoints;
import net.dalnebex.havanacore.response.ResponseUsedPointDetail;
import net.dalnebex.tinhvan.mola.R;

public class EarnMoneyActivity extends HavanaActivity{

  // Sets the list's height to the total height of all its rows and dividers.
  public static void fitListHeight(ListView listView) {
    // The height is built by measuring every row the adapter produces, so the adapter must already
    // be set on the list.
    ListAdapter adapter = listView.getAdapter();

    // Without an adapter there are no rows to measure, so the list keeps its current layout
    // params.
    if (adapter == null) {
      return;
    }

    int totalHeight = 0;
    View view = null;
    // Rows are measured against the list's current width with an UNSPECIFIED mode, so they are not
    // constrained. Before the list has been laid out, getWidth() returns 0.
    int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
    for (int i = 0; i < adapter.getCount(); i++) {
      // The previous row is passed back as the convert view, so an adapter that recycles reuses
      // one view for every measurement instead of creating one per row.
      view = adapter.getView(i, view, listView);

      if (i == 0){
        // Only the first row gets explicit layout params; if the adapter recycles, later rows
        // reuse this view and keep them.
        view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
      }

      view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
      totalHeight += view.getMeasuredHeight();
    }

    // Example: rows measured at 40, 40 and 60 pixels with a 2-pixel divider give 140 + 2 * 2 =
    // 144. A single row gives just its own height, with no divider.
    ViewGroup.LayoutParams params = listView.getLayoutParams();
    // an empty list has no dividers
    params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1));

    // requestLayout makes the new height take effect on the next layout pass.
    listView.setLayoutParams(params);
    listView.requestLayout();
  }

  /**
   * Totals for the summary and the sections; onRequestInfoSucess fills each from one field of the
   * points response.
   */
  TextView balancePoints;
  TextView totalPoints;
  TextView promotionPoints;
  TextView displayPoints;
  TextView installPointsTotal;
  TextView executionPointsTotal;
  TextView videoPointsTotal;
  TextView recommendationPointsTotal;
  TextView recommendeePoint; //받는 포인트 (발생)
  TextView recommenderPoint; //추천하는 친구 포인트
  TextView signupPoint; //회원가입 포인트 (받는포인트)
  TextView eventPoint; //이벤트 포인트 (받는 포인트)
  TextView usedPoints;
  /**
   * Detail lists, one per section. Each is resized by fitListHeight after its adapter is set.
   */
  ListView installPointList;
  ListView executionPointList;
  ListView videoPointList;
  ListView usedPointList;
  View installDaysLimitLayout;
  View executionDaysLimitLayout;
  View videoDaysLimitLayout;
  View usedDaysLimitLayout;

  ImageView installArrow;
  ImageView executionArrow;
  ImageView videoArrow;
  ImageView recommendationArrow;
  ImageView usedArrow;

  View recommendationSubLayout;

  /**
   * Created in onCreate with this activity as listener, so the points reply comes back through
   * onRequestInfoSucess.
   */
  RequestInfoManager requestManager;
  Gson pointsGson;

  /**
   * The most recent list received for each section; the show methods replace them on every reply.
   */
  private ArrayList<ResponseAdsPointDetail> installPointDetails;
  private ArrayList<ResponseAdsPointDetail> executionPointDetails;
  private ArrayList<ResponseAdsPointDetail> videoPointDetails;
  ArrayList<ResponseUsedPointDetail> usedPointDetails;

  /**
   * Stores the list, binds a fresh adapter over it and then resizes the list. The resize must
   * follow setAdapter, because fitListHeight measures through the adapter.
   */
  public void showInstallPoints(ArrayList<ResponseAdsPointDetail> list){
    this.installPointDetails = list;
    installPointList.setAdapter(new AdsPointAdapter(this, installPointDetails));
    fitListHeight(installPointList);
  }

  /**
   * Same steps as showInstallPoints, for the execution section.
   */
  public void showExecutionPoints(ArrayList<ResponseAdsPointDetail> list){
    this.executionPointDetails = list;
    executionPointList.setAdapter(new AdsPointAdapter(this, executionPointDetails));
    fitListHeight(executionPointList);
  }

  /**
   * Same steps as showInstallPoints, for the video section.
   */
  public void showVideoPoints(ArrayList<ResponseAdsPointDetail> list){
    this.videoPointDetails = list;
    videoPointList.setAdapter(new AdsPointAdapter(this, videoPointDetails));
    fitListHeight(videoPointList);
  }

  /**
   * The adapter is given only the activity, so the list is stored in the field before the adapter
   * is built.
   */
  public void showUsedPoints(ArrayList<ResponseUsedPointDetail> list){
    this.usedPointDetails= list;
    usedPointList.setAdapter(new UsedPointAdapter(this));
    fitListHeight(usedPointList);
  }



  /**
   * Binds every view and listener before sending the request, since the reply handler writes into
   * these fields.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_home_earn_money);

    ((TopView)findViewById(R.id.topview)).setTitle(getString(R.string.title_activity_earn_money));
    ((TopView)findViewById(R.id.topview)).setBackClickListener((View.OnClickListener) null);

    balancePoints = (TextView)findViewById(R.id.balance_points);
    totalPoints = (TextView)findViewById(R.id.total_points);
    promotionPoints = (TextView)findViewById(R.id.promotion_points);
    displayPoints = (TextView)findViewById(R.id.display_points);
    installPointsTotal = (TextView)findViewById(R.id.install_points);
    executionPointsTotal = (TextView)findViewById(R.id.execution_points);
    videoPointsTotal = (TextView)findViewById(R.id.video_points);
    recommendationPointsTotal = (TextView)findViewById(R.id.recommendation_points);
    recommendeePoint = (TextView)findViewById(R.id.recommendee_point);
    recommenderPoint = (TextView)findViewById(R.id.recommender_point);
    signupPoint = (TextView)findViewById(R.id.signup_point);
    eventPoint = (TextView)findViewById(R.id.event_point);
    usedPoints = (TextView)findViewById(R.id.used_points);

    installPointList = (ListView)findViewById(R.id.install_point_list);
    executionPointList = (ListView)findViewById(R.id.execution_point_list);
    videoPointList = (ListView)findViewById(R.id.video_point_list);
    usedPointList = (ListView)findViewById(R.id.used_point_list);

    installDaysLimitLayout = findViewById(R.id.install_points_days_limit_layout);
    executionDaysLimitLayout = findViewById(R.id.execution_points_days_limit_layout);
    videoDaysLimitLayout = findViewById(R.id.video_points_days_limit_layout);
    usedDaysLimitLayout = findViewById(R.id.used_points_days_limit_layout);

    installArrow = (ImageView)findViewById(R.id.install_points_arrow);
    executionArrow = (ImageView)findViewById(R.id.execution_points_arrow);
    videoArrow = (ImageView)findViewById(R.id.video_points_arrow);
    recommendationArrow = (ImageView)findViewById(R.id.recommendation_points_arrow);
    usedArrow = (ImageView)findViewById(R.id.used_points_arrow);

    // Each section header gets its own toggle listener holding this activity. The recommendation
    // sub layout is looked up just before its header's listener is set.
    findViewById(R.id.install_points_layout).setOnClickListener(new InstallSectionToggleListener(this));
    findViewById(R.id.execution_points_layout).setOnClickListener(new ExecutionSectionToggleListener(this));
    findViewById(R.id.video_points_layout).setOnClickListener(new VideoSectionToggleListener(this));

    recommendationSubLayout = findViewById(R.id.recommendataion_point_sub_layout);
    findViewById(R.id.recommendataion_point_layout).setOnClickListener(new RecommendationSectionToggleListener(this));

    findViewById(R.id.used_points_layout).setOnClickListener(new UsedSectionToggleListener(this));

    // The listener is set before start so that the reply reaches onRequestInfoSucess.
    requestManager = new RequestInfoManager();
    requestManager.setListener(this);
    pointsGson = new Gson();

    // The request carries the email and password stored in AdPocketPrefs as its id and password.
    RequestMyPageGetPoints getPoint = new RequestMyPageGetPoints();
    getPoint.setId(AdPocketPrefs.getEmail(this));
    getPoint.setPwd(AdPocketPrefs.getPassword(this));

    requestManager.setUrl(getPoint.getUrl(), true);
    requestManager.start(getPoint);

    // Shown after start, so it is up while the reply is pending; onRequestInfoSucess dismisses it.
    showProgressOnUi("loading");
  }

  /**
   * The progress is dismissed for any reply, but only a RequestMyPageGetPoints reply is handled.
   * Its response is the raw JSON string, parsed into ResponseMyPageGetPoints.
   */
  @Override
  public void onRequestInfoSucess(Object request, Object response) {
    dismissProgress();
    if (request instanceof RequestMyPageGetPoints) {
      ResponseMyPageGetPoints data = pointsGson.fromJson(((String)response), ResponseMyPageGetPoints.class);
      // The balance shows the bare formatted number, while every other total gets a space and the
      // point unit appended.
      balancePoints.setText(HavanaHelper.formatStringNumber(data.getCurrent_point()));
      totalPoints.setText(HavanaHelper.formatStringNumber(data.getTotal_point()) + " " + getString(R.string.point_unit));
      promotionPoints.setText(HavanaHelper.formatStringNumber(data.getAds_promotion_point_total()) + " " + getString(R.string.point_unit));
      displayPoints.setText(HavanaHelper.formatStringNumber(data.getAds_display_point_total()) + " " + getString(R.string.point_unit));
      installPointsTotal.setText(HavanaHelper.formatStringNumber(data.getAds_install_point_total()) + " " + getString(R.string.point_unit));
      executionPointsTotal.setText(HavanaHelper.formatStringNumber(data.getAds_exec_point_total()) + " " + getString(R.string.point_unit));
      videoPointsTotal.setText(HavanaHelper.formatStringNumber(data.getAds_video_point_total()) + " " + getString(R.string.point_unit));
      // The recommendation section's total comes from the event point total, and its four lines
      // come from the nested event point detail.
      recommendationPointsTotal.setText(HavanaHelper.formatStringNumber(data.getEvent_point_total()) + " " + getString(R.string.point_unit));

      recommendeePoint.setText(HavanaHelper.formatStringNumber(data.getEvent_point_detail().getRecommendee_point()) + " " + getString(R.string.point_unit));
      recommenderPoint.setText(HavanaHelper.formatStringNumber(data.getEvent_point_detail().getRecommender_point()) + " " + getString(R.string.point_unit));
      signupPoint.setText(HavanaHelper.formatStringNumber(data.getEvent_point_detail().getSignup_point()) + " " + getString(R.string.point_unit));
      eventPoint.setText(HavanaHelper.formatStringNumber(data.getEvent_point_detail().getEvent_point()) + " " + getString(R.string.point_unit));

      usedPoints.setText(HavanaHelper.formatStringNumber(data.getUsed_point_total()) + " " + getString(R.string.point_unit));

      // The four detail lists are refreshed last, each through its show method so that the list is
      // also resized.
      showInstallPoints(data.getAds_install_point_detail());
      showExecutionPoints(data.getAds_exec_point_detail());
      showVideoPoints(data.getAds_video_point_detail());
      showUsedPoints(data.getUsed_point_detail());
    }
  }

  @Override
  protected void onResume() {
    super.onResume();

  }



}
