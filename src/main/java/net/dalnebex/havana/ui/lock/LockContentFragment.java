/*
 * Shows one card image inside the center fragment's vertical pager. Each instance keeps the pager
 * position it was created for. When it creates its view, it reads the state number shared through
 * AdpocketApp: states 2, 3 and 4 show fixed images, while state 1 loads the content URL of the ad
 * at that position through Universal Image Loader. Every touch on a card is handed to LockActivity
 * through LockContentTouchListener.
 */
package net.dalnebex.havana.ui.lock;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import com.sdk.core.common.util.AppLog;
import net.dalnebex.havana.AdpocketApp;
import net.dalnebex.havana.HavanaHelper;
import net.dalnebex.havanacore.response.ResponseAdItemInfo;
import net.dalnebex.tinhvan.mola.R;

// 컨텐츠 fragment
public class LockContentFragment extends Fragment {

	// Store instance variables
	private int position;
	private ImageView contentImage;
	private TextView textView;

	// newInstance constructor for creating fragment with arguments
	public static LockContentFragment newInstance(int position) {
		LockContentFragment fragment = new LockContentFragment();
		Bundle args = new Bundle();
		// The raw pager position is passed, and it can be far larger than the list size.
		args.putInt("position", position);
		fragment.setArguments(args);
		return fragment;
	}

	private void setContentMargin(int margin) {
		// The left and right margins use the same saved lock margin as the center fragment's
		// dividers; top and bottom are kept.
		FrameLayout.LayoutParams contentImageParams = (FrameLayout.LayoutParams) contentImage.getLayoutParams();
		contentImageParams.setMargins(margin, contentImageParams.topMargin, margin, contentImageParams.bottomMargin);
		contentImage.setLayoutParams(contentImageParams);
	}

	/**
	 * Set in onAttach and, unlike in the center fragment, not cleared on detach; the touch
	 * listener casts it to LockActivity.
	 */
	Activity activity;

	@Override
	public void onAttach(Activity activity) {
		this.activity = activity;
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments the position stays 0.
		if (getArguments() != null) {
			position = getArguments().getInt("position");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_lock_center_content, container, false);

		view.setOnTouchListener(new LockContentTouchListener(this));
		contentImage = (ImageView) view.findViewById(R.id.contentImage);
		textView = (TextView) view.findViewById(R.id.textView1);

		// A saved margin of 0 means none is saved yet, so HavanaHelper.defaultLockMargin is used in
		// its place.
		int margin = HavanaHelper.getLockMargin(activity);
		if (margin != 0) {
			setContentMargin(margin);
		} else {
			setContentMargin(HavanaHelper.defaultLockMargin);
		}

		// The state is read once, when the view is created, so a later state change does not
		// redraw a card that already exists.
		int adItemMode = AdpocketApp.getState();
		AppLog.logErrorMessage("onCreateView adItemMode = " + adItemMode + ", mPosition = " + position);
		if (adItemMode == 2) {
			contentImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.default_image));
		} else if (adItemMode == 3) {
			contentImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.lock_force_update));
		} else if (adItemMode == 4) {
			contentImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.lock_server_upgrade));
		} else if (adItemMode == 1) {
			ResponseAdItemInfo adItemInfo = ((AdpocketApp) activity.getApplication()).getAdItem(position);
			// A null item is only logged, and the image view keeps what its layout gives it.
			if (adItemInfo != null) {
				// Empty URIs and failed loads both fall back to default_image. Images are cached
				// in memory and on disk, and decoded at power-of-two sample sizes as ARGB_8888.
				DisplayImageOptions options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.default_image).showImageOnFail(R.drawable.default_image)
				.resetViewBeforeLoading(false).delayBeforeLoading(0).cacheInMemory(true).cacheOnDisk(true).considerExifParams(false).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.ARGB_8888).displayer(new SimpleBitmapDisplayer()).handler(new Handler())
				.build();

				// Loading runs asynchronously; display work comes back through the Handler created
				// above on the thread running onCreateView.
				ImageLoader.getInstance().displayImage(adItemInfo.getContent_url(), contentImage, options);

				AppLog.logInfoTagged("lockdev2", "display image, mPosition = " + position);
			} else {
				AppLog.logErrorTagged("lockdev2", "*** ERROR adItemInfo = NULL, mPosition = " + position);
			}
		} else {
			// Any other state value is only logged, and no image is set.
			AppLog.logErrorTagged("lockdev2", "*** ERROR adItemMode= " + adItemMode);
		}

		return view;
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
