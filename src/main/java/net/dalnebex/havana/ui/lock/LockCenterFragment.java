/*
 * Drives the middle page of the lock screen: a clock, a cost header and a vertical pager of ad
 * cards. onCreateView reads the ads not yet viewed from AdItemStore and stores them in
 * AdpocketApp. It sizes the pager to 1000 pages per ad and starts in the middle, so the cards can
 * be swiped both ways; getAdInfoAt folds any position back onto the list with a modulo. The state
 * number kept in AdpocketApp (1 list, 2 default, 3 force update, 4 server upgrade) is also read by
 * LockContentFragment to choose each card's image. LockAdItemListener calls reloadAdList and the
 * show methods when ads load or fail, and onResume and onPause start and stop the clock.
 */
package net.dalnebex.havana.ui.lock;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import com.sdk.core.common.util.AppLog;
import net.dalnebex.havana.AdItemStore;
import net.dalnebex.havana.AdpocketApp;
import net.dalnebex.havana.HavanaHelper;
import net.dalnebex.havana.lib.VerticalViewPager;
import net.dalnebex.havana.service.AdpocketManagerService;
import net.dalnebex.havanacore.AdPocketPrefs;
import net.dalnebex.havanacore.response.ResponseAdItemInfo;
import net.dalnebex.tinhvan.mola.R;

// 잠금화면 가운데 fragment
public  class LockCenterFragment extends Fragment {
	
	/**
	 * Kept from onAttach and cleared in onDetach; isLockActive and getAdInfoAt treat null as
	 * detached.
	 */
	Activity activity;

	/**
	 * The host activity, cast in onAttach; it is told which ad is selected once the view is
	 * created.
	 */
	AdItemListener listener;

	@Override
	public void onAttach(Activity activity) {
		AppLog.logDebug("LockCenterFragment onAttach");
		this.activity = activity;
		try {
			// The host must implement AdItemListener; otherwise the cast fails and is rethrown as
			// a ClassCastException with a clearer message.
			listener = (AdItemListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnAdItemChangeListener");
		}

		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		AppLog.logDebug("LockCenterFragment onCreate");
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
		}
	}

	// Store instance variables
	VerticalViewPager contentPager;
	// page adapter
	private ContentsPagerAdapter pagerAdapter;
	private View topDivider;
	private View bottomDivider;
	private TextView timeText;
	private TextView amPmText;
	private TextView dateText;

	private TextView adCostText;
	private TextView offCostText;
	private ImageView adTypeIcon;

	private ImageView arrowUp;
	private ImageView arrowDown;

	/**
	 * Integer.MAX_VALUE until a list is loaded; then it becomes the list size times 1000, or 1 for
	 * a single ad.
	 */
	int pageCount = Integer.MAX_VALUE;
	int currentPosition;
	ResponseAdItemInfo currentAdInfo;

	View tutorialView;
	View tutorialCloseButton;

	/**
	 * Nothing in this class resets it, so the fragment schedules at most three retries in its
	 * whole life.
	 */
	private int retryCount = 0;

	/**
	 * Created on the thread that builds the fragment; it carries the clock ticks so that onPause
	 * can remove them by reference.
	 */
	Handler handler = new Handler();

	/**
	 * One shared instance, so that removeCallbacks in onPause matches what onResume and the
	 * updater itself post.
	 */
	private Runnable timeUpdater = new CenterTimeUpdater(this);

	// newInstance constructor for creating fragment with arguments
	public static LockCenterFragment newInstance(int position, Bundle args) {
		LockCenterFragment fragment = new LockCenterFragment();
		Bundle arguments = new Bundle();
		// The caller's args are copied into a new Bundle, so adding keys to args later does not
		// reach the fragment.
		arguments.putAll(args);
		fragment.setArguments(arguments);

		return fragment;
	}

	private void broadcastViewed(ResponseAdItemInfo adItem) {
		// Used for items whose type isAdType rejects; only the type and serial are sent.
		Intent i = new Intent(AdpocketManagerService.actionUndefinedItemImpressNotification);
		i.putExtra("type", adItem.getType());
		i.putExtra("iserial", adItem.getIserial());
		android.support.v4.content.LocalBroadcastManager.getInstance(activity).sendBroadcast(i);
	}

	private boolean isAdType(String type) {
		// True for the seven ad types and "content"; anything else is treated by sendImpress as a
		// viewed-only item.
		return "cpm".contentEquals(type) || 
				"cpc".contentEquals(type) || 
				"cpv".contentEquals(type) || 
				"cpy".contentEquals(type) || 
				"cpi".contentEquals(type) || 
				"cpe".contentEquals(type) || 
				"cpa".contentEquals(type) || 
				"content".contentEquals(type);
	}
	
	private void broadcastAdEvent(ResponseAdItemInfo adItem) {
		// An ad impression also carries both costs and the package name, and goes out as a local
		// broadcast to the manager service's action.
		Intent i = new Intent(AdpocketManagerService.actionRequestImpressAdItem);
		i.putExtra("type", adItem.getType());
		i.putExtra("iserial", adItem.getIserial());
		i.putExtra("main_cost", adItem.getMain_cost());
		i.putExtra("sub_cost", adItem.getSub_cost());
		i.putExtra("package_name", adItem.getPackage_name());
		android.support.v4.content.LocalBroadcastManager.getInstance(activity).sendBroadcast(i);
	}
	
	private void registerAdListener() {
		((AdpocketApp) getActivity().getApplication()).setCallback(new LockAdItemListener(this));
	}

	// 상단 아이콘 변경
	final void updateAdCard(int position) {
		
		// When not connected, the header is reset to the cpm image, no cost and the landing icon,
		// whatever the position.
		if (!isLockActive()) {
			((LockActivity)activity).setAdTypeCost(false, "");
			((LockActivity)activity).setAdTypeImage("cpm");
			adCostText.setVisibility(View.GONE);
			offCostText.setVisibility(View.GONE);
			adTypeIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_landing));
			return;
		}

		currentAdInfo = getAdInfoAt(position);
		if (currentAdInfo != null) {
			String mainCost = currentAdInfo.getMain_cost();
			// Only a cost of exactly "0" hides the label. Any other string, an empty one included,
			// is shown as "+" plus the text plus the point unit; for example, "50" gives "+50" and
			// then the unit.
			if ("0".equals(mainCost)) {
				((LockActivity)activity).setAdTypeCost(false,  "");
				adCostText.setVisibility(View.GONE);
			} else {
				String costText = "+" + mainCost + getString(R.string.point_unit); 
				
				((LockActivity)activity).setAdTypeCost(true, costText);
				adCostText.setText(costText);
				adCostText.setVisibility(View.VISIBLE);
			}
			
			String subCost = currentAdInfo.getSub_cost();
			// Same rule for the sub cost, which only the off-cost label here shows.
			if ("0".equals(subCost)) {
				offCostText.setVisibility(View.GONE);
			} else {
				offCostText.setText("+" + subCost + getString(R.string.point_unit));
				offCostText.setVisibility(View.VISIBLE);
			}

			String type = currentAdInfo.getType();
			Drawable icon = HavanaHelper.getAdIcon(activity, type);
			adTypeIcon.setImageDrawable(icon);
			
			((LockActivity)activity).setAdTypeImage(type);
		}
	}
	
	final ResponseAdItemInfo getAdInfoAt(int position) {
		ResponseAdItemInfo currentAdItemInfo;
		if (activity == null) {
			currentAdItemInfo = null;
		} else {
			AdpocketApp application = (AdpocketApp) activity.getApplication();
			if (application == null) {
				currentAdItemInfo = null;
			} else {
				List<ResponseAdItemInfo> adItems = application.getAdItems();
				// The position is folded onto the list: for example, position 2001 on a 4-item
				// list gives index 1. A missing or empty list gives null.
				currentAdItemInfo = adItems != null && !adItems.isEmpty() ? adItems.get(position % adItems.size()) : null;
			}
		}
		return currentAdItemInfo;
	}

	final void updateClock() {
		Calendar calendar = Calendar.getInstance();
		// The time is a 12-hour h:mm in the default locale, while AM or PM is set separately as
		// fixed English text.
		SimpleDateFormat timeFormat = new SimpleDateFormat("h:mm");
		String timeStr = timeFormat.format(calendar.getTime());
		timeText.setText(timeStr);

		amPmText.setText(calendar.get(Calendar.AM_PM) == Calendar.PM ? "PM" : "AM");

		// The month is padded to two digits, the day is not, and the short weekday name is always
		// in English.
		SimpleDateFormat df = new SimpleDateFormat("MM.d EEE", Locale.ENGLISH);
		String dateStr = df.format(calendar.getTime());
		dateText.setText(dateStr);
	}

	final void showForceUpdate() {
		setAdItemMode(3);
	}

	private void setCardMargins(int margin) {
		LinearLayout.LayoutParams topParam = (LinearLayout.LayoutParams) topDivider.getLayoutParams();
		// Only the left and right margins change; top and bottom are kept from the current params.
		topParam.setMargins(margin, topParam.topMargin, margin, topParam.bottomMargin);
		topDivider.setLayoutParams(topParam);
	
		LinearLayout.LayoutParams bottomParam = (LinearLayout.LayoutParams) bottomDivider.getLayoutParams();
		bottomParam.setMargins(margin, bottomParam.topMargin, margin, bottomParam.bottomMargin);
		bottomDivider.setLayoutParams(bottomParam);
	}

	final void showServerUpgrade() {
		setAdItemMode(4);
	}

	final void showDefaultAndRetry() {
		setAdItemMode(2);

		// Post-increment, so the calls made with retryCount at 0, 1 and 2 each schedule a
		// BroadcastRunnable after 3 s. The fourth and later calls only set mode 2.
		if (retryCount++ < 3) {
			new Handler().postDelayed(new BroadcastRunnable(this), 3000); // 3s
		}
	}
	
	final void sendImpress() {
		if (currentAdInfo != null) {
			// Types outside isAdType get a viewed notification; ad types get the impression event
			// with their costs.
			if (!isAdType(currentAdInfo.getType())) {
				broadcastViewed(currentAdInfo);
			} else {
				broadcastAdEvent(currentAdInfo);
			}
		} else {
			AppLog.logErrorTagged("lockdev", "impress API called currentAdItemInfo == null");
		}
	}
	
	final void reloadAdList() {
		// Does nothing while the fragment is not visible, so that list is only picked up by a
		// later call.
		if (!isVisible()) {
			return;
		}
		List<ResponseAdItemInfo> adItemList = AdItemStore.getInstance(getActivity()).getNotViewedAdItems();
		// A null list counts as a failure. An empty list still goes through with pageCount 0 and
		// ends on page 1.
		if (adItemList == null) {
			showDefaultAndRetry();
		} else {
			((AdpocketApp) getActivity().getApplication()).setAdItems(adItemList);

			pagerAdapter.setAdItems(adItemList);
			// Unlike onCreateView, a single ad also gets 1000 pages here; for example, 3 ads give
			// 3000 pages starting at 1500.
			pageCount = adItemList.size() * 1000;
			currentPosition = pageCount / 2;

			// The mode is set before the adapter is notified, so content pages built by the
			// refresh see mode 1.
			setAdItemMode(1);

			pagerAdapter.notifyDataSetChanged();

			// Moves one page past the middle, for example from 1500 to 1501, and the header
			// follows that page.
			currentPosition++;
			contentPager.setCurrentItem(currentPosition);

			updateAdCard(currentPosition);
		}
	}

	public void setAdItemMode(int adItemMode) {
		AppLog.logErrorMessage("setAdItemMode = " + adItemMode);
		
		// Both arrows are hidden in every mode other than 1; mode 1 leaves them as they are.
		if (adItemMode != 1) {
			arrowUp.setVisibility(View.INVISIBLE);
			arrowDown.setVisibility(View.INVISIBLE);
		}
		
		// The mode is kept statically in AdpocketApp, so every reader of getState sees the latest
		// value.
		AdpocketApp.setState(adItemMode);
	}

	public void updateArrowVisibility(MotionEvent ev) {
		List<ResponseAdItemInfo> ads = ((AdpocketApp) getActivity().getApplication()).getAdItems();
		// Arrows show only during a touch, while connected, and when there is a list that does
		// not hold exactly one ad.
		if (isLockActive() && ads != null && ads.size() != 1) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				arrowUp.setVisibility(View.VISIBLE);
				arrowDown.setVisibility(View.VISIBLE);
				break;
			case MotionEvent.ACTION_CANCEL:
				arrowUp.setVisibility(View.INVISIBLE);
				arrowDown.setVisibility(View.INVISIBLE);
				break;
			// ACTION_OUTSIDE and ACTION_MOVE leave the arrows as they are.
			case MotionEvent.ACTION_OUTSIDE:
				break;
			case MotionEvent.ACTION_MOVE:
				break;
			case MotionEvent.ACTION_UP:
				arrowUp.setVisibility(View.INVISIBLE);
				arrowDown.setVisibility(View.INVISIBLE);
				break;
			}
		}
	}

	public boolean isLockActive() {
		// Needs an attached activity as well as the connection flag held by AdpocketApp.
		if (activity == null) {
			return false;
		}
		return AdpocketApp.isConnected();
	}

	public int getAdItemMode() {
		return AdpocketApp.getState();
	}
	
	public void applyMargin(int margin) {
		// Only the first margin is applied and saved; once a non-zero value is stored, later calls
		// do nothing.
		if (HavanaHelper.getLockMargin(activity) == 0) {
			setCardMargins(margin);
			HavanaHelper.saveLockMargin(activity, margin);
		}
	}
	
	// Inflate the view for the fragment based on layout XML
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		AppLog.logDebug("LockCenterFragment onCreateView");
		View view = inflater.inflate(R.layout.fragment_lock_center, container, false);

		tutorialView = view.findViewById(R.id.lock_screen_tutorial);
		tutorialCloseButton = view.findViewById(R.id.lock_screen_tutorial_close);
		if (AdPocketPrefs.isFirstLockscreenAfterLogin(activity) && AdPocketPrefs.isLoggedIn(activity)) {
			tutorialCloseButton.setVisibility(View.VISIBLE);
			tutorialView.setVisibility(View.VISIBLE);
			AdPocketPrefs.setFirstLockscreenAfterLogin(activity, false);
		}

		tutorialCloseButton.setOnClickListener(new TutorialCloseListener(this));

		topDivider = view.findViewById(R.id.lock_activity_top_div);
		bottomDivider = view.findViewById(R.id.lock_activity_bottom_div);

		timeText = (TextView) view.findViewById(R.id.lock_screen_time);
		amPmText = (TextView) view.findViewById(R.id.lock_screen_am_pm);
		dateText = (TextView) view.findViewById(R.id.lock_screen_date);
		adCostText = (TextView) view.findViewById(R.id.lock_ad_type_cost);
		offCostText = (TextView) view.findViewById(R.id.lock_screen_off_cost);

		adTypeIcon = (ImageView) view.findViewById(R.id.icon_ad_type);

		arrowUp = (ImageView) view.findViewById(R.id.lock_card_arrow_up);
		arrowDown = (ImageView) view.findViewById(R.id.lock_card_arrow_down);

		ImageView leftArrow = (ImageView) view.findViewById(R.id.left_arrow);
		leftArrow.setVisibility(View.VISIBLE);
		// The left hint arrow runs its frame animation from here on; nothing in this class stops
		// it.
		leftArrow.setBackgroundResource(R.anim.lock_left_arrow_frame_anim);
		AnimationDrawable leftArrowAnimation = (AnimationDrawable) leftArrow.getBackground();
		leftArrowAnimation.start();

		// 0 means no saved margin, so HavanaHelper.defaultLockMargin is used instead.
		int margin = HavanaHelper.getLockMargin(activity);
		if (margin != 0) {
			setCardMargins(margin);
		} else {
			setCardMargins(HavanaHelper.defaultLockMargin);
		}

		registerAdListener();

		// The list is stored in AdpocketApp even when it is null, in which case getAdInfoAt
		// returns null for every position.
		List<ResponseAdItemInfo> adItemList = AdItemStore.getInstance(getActivity()).getNotViewedAdItems();
		((AdpocketApp) getActivity().getApplication()).setAdItems(adItemList);
		// With no ads, pageCount keeps its earlier value and no mode is set here.
		if (adItemList == null || adItemList.size() == 0) {
			currentPosition = 0;
		} else {
			if (adItemList.size() == 1) {
				// A single ad gets one page, so it cannot be swiped. Larger lists get 1000 pages
				// per ad, starting in the middle; for example, 4 ads give 4000 pages starting at
				// 2000.
				pageCount = 1;
				currentPosition = 0;
				setAdItemMode(1);
			} else {
				pageCount = adItemList.size() * 1000;
				currentPosition = pageCount / 2;
				setAdItemMode(1);
			}
		}
		AppLog.logWarning("LockCenterFragment onCreateView getAdItemMode() = " + getAdItemMode());
		if (adItemList != null) {
			AppLog.logWarning("LockCenterFragment onCreateView responseAdItemInfoList.size() = " + adItemList.size());
		}

		// 오프스크린 레벨 offscreenPageLimit 조정
		int offscreenPageLimit = (adItemList != null) && (adItemList.size() > 0) ? 
				Math.round((float)adItemList.size() / 2.0f / 2.0f) : 1;

		// The adapter is also registered with AdpocketApp as the lock screen.
		pagerAdapter = new ContentsPagerAdapter(this, getFragmentManager(), adItemList);
		((AdpocketApp) activity.getApplication()).setLockScreen(pagerAdapter);

		contentPager = (VerticalViewPager) view.findViewById(R.id.contentsPager);
		contentPager.setOffscreenPageLimit(offscreenPageLimit);
		contentPager.setPageTransformer(true, new DepthPageTransformer(R.id.contentImage));
		contentPager.setAdapter(pagerAdapter);
		contentPager.setOnPageChangeListener(new ContentsPageChangeListener(this));
		// setCurrentItem comes after setAdapter so that the starting position applies to the new
		// adapter.
		contentPager.setCurrentItem(currentPosition);

		updateAdCard(currentPosition);
		// currentAdInfo is set before the host is told which ad is selected; listener is null only
		// after onDetach.
		currentAdInfo = getAdInfoAt(currentPosition);
		if (listener != null) {
			listener.onAdItemSelected(currentAdInfo);
		}

		return view;
	}

	@Override
	public void onDetach() {
		AppLog.logDebug("LockCenterFragment onDetach");
		super.onDetach();

		// Both references are cleared, so later callbacks see a detached fragment: isLockActive
		// returns false and getAdInfoAt returns null.
		listener = null;
		activity = null;
	}

	@Override
	public void onLowMemory() {
		AppLog.logErrorMessage("LockCenterFragment onLowMemory");
		super.onLowMemory();
	}

	/**
	 * isResumed and impressed together gate the single impression sent in updatePage; paused
	 * mirrors the pause state.
	 */
	boolean isResumed = false;
	boolean impressed = false;
	boolean paused = false;

	/**
	 * True while the application holds a non-empty ad list; without one the adapter shows a single
	 * page.
	 */
	final boolean hasAdItems() {
		return getAdInfoAt(0) != null;
	}

	/**
	 * Shows the header of the page and sends its impression if it was selected while the screen
	 * was not resumed.
	 */
	final void updatePage(int position) {
		updateAdCard(position);
		currentAdInfo = getAdInfoAt(position);
		// The impression is sent only while resumed and while impressed is still false; impressed
		// is then set, so later page changes skip it.
		if (isResumed && !impressed) {
			sendImpress();
			impressed = true;
		}
	}

	/**
	 * The cards move on by themselves only when the screen goes off (AutoScrollRunnable, posted in
	 * onPause); while the screen is on a card stays until the user swipes, so nothing is started
	 * here.
	 */
	final void startAutoScroll() {
	}

	@Override
	public void onPause() {
		super.onPause();
		isResumed = false;
		paused = true;

		// Stops the one-second clock ticks while the fragment is paused.
		handler.removeCallbacks(timeUpdater);

		AppLog.logErrorTagged("lockdev", "****LockCenterFragment onPause");

		
		// Unless the activity is finishing, an AutoScrollRunnable is posted 10 ms later.
		if (!getActivity().isFinishing()) {
			new Handler().postDelayed(new AutoScrollRunnable(this), 10);
		}
	}

	@Override
	public void onResume() {
		AppLog.logErrorTagged("lockdev", "****LockCenterFragment onResume");
		isResumed = true;
		paused = false;

		updateClock();
		// The clock is updated at once, and then the updater is posted with no delay; from there
		// it reposts itself every second.
		handler.postDelayed(timeUpdater, 0);

		// A ResumeCheckRunnable runs 100 ms after resume.
		new Handler().postDelayed(new ResumeCheckRunnable(this), 100);
		
		super.onResume();
	}

}
