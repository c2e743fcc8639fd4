/*
 * Right-hand lock-screen panel showing an ad-type icon and, optionally, a cost text beside it. The
 * attached activity is kept from onAttach to onDetach and, together with the views found in
 * onCreateView, guards both setters, so calls made before the view exists or after detaching do
 * nothing. setAdTypeCost resizes the icon depending on whether the cost is shown.
 */
package net.dalnebex.havana.ui.lock;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.dalnebex.havana.HavanaHelper;
import net.dalnebex.tinhvan.mola.R;

public class LockRightFragment extends Fragment {

	private TextView pointText;
	private ImageView image;
	/**
	 * Set in onAttach and cleared in onDetach; used as the context for loading the ad icon.
	 */
	private Activity activity;

	public LockRightFragment() {
	}

	/**
	 * Neither the position nor args is used; the fragment gets an empty bundle.
	 */
	public static LockRightFragment newInstance(int position, Bundle args) {
		LockRightFragment fragment = new LockRightFragment();
		Bundle arguments = new Bundle();
		fragment.setArguments(arguments);
		return fragment;
	}

	@Override
	public void onAttach(Activity attachedActivity) {
		activity = attachedActivity;
		super.onAttach(attachedActivity);
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		if (getArguments() != null)
			;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle bundle) {
		View view;
		view = inflater.inflate(R.layout.fragment_lock_right, container,
				false);
		pointText = (TextView) view.findViewById(R.id.lock_right_point_text);
		image = (ImageView) view.findViewById(R.id.lock_right_image);
		return view;
	}

	@Override
	public void onDetach() {
		activity = null;
		super.onDetach();
	}

	public void setAdImage(String adType) {
		if (image != null && activity != null) {
			Drawable drawable = HavanaHelper.getAdIcon(activity, adType);
			image.setImageDrawable(drawable);
		}
	}

	public void setAdTypeCost(boolean isVisible, String cost) {
		com.sdk.core.common.util.AppLog.logDebugMessage((new StringBuilder("setAdTypeCost isVisible = "))
				.append(isVisible).append(", cost = ").append(cost).toString());
		if (pointText != null && activity != null) {
			Resources resources = getResources();
			// The cast needs the image's parent to be a LinearLayout; other layout params would
			// throw ClassCastException.
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) image
					.getLayoutParams();
			if (isVisible) {
				// With a cost shown the icon is 16 dp, for example 32 px at density 2.0; the cast
				// to int drops any fraction.
				float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16F,
						resources.getDisplayMetrics());
				layoutParams.width = (int) size;
				layoutParams.height = (int) size;
				image.setLayoutParams(layoutParams);
				pointText.setText(cost);
				pointText.setVisibility(android.view.View.VISIBLE);
			} else {
				// Without a cost the icon grows to 24 dp, and GONE frees the text's space for it.
				float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24F,
						resources.getDisplayMetrics());
				layoutParams.width = (int) size;
				layoutParams.height = (int) size;
				image.setLayoutParams(layoutParams);
				pointText.setVisibility(android.view.View.GONE);
			}
		}
	}
}
