/*
 * Left-hand lock-screen panel that shows one frame of a fixed drawable sequence at a time. The
 * caller picks the frame with setImageIndex, bounded by getFrameCount, and hides or shows it with
 * setAnimVisible. Both setters use the image view found in onCreateView, so they must only be
 * called after the view has been created.
 */
package net.dalnebex.havana.ui.lock;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import net.dalnebex.tinhvan.mola.R;

public class LockLeftFragment extends Fragment {
	/**
	 * Frames in display order; setImageIndex uses the array index directly.
	 */
	int animFrames[] = { R.drawable.lock_anim1, R.drawable.lock_anim2,
			R.drawable.lock_anim3, R.drawable.lock_anim4,
			R.drawable.lock_anim5, R.drawable.lock_anim6,
			R.drawable.lock_anim7, R.drawable.lock_anim8,
			R.drawable.lock_anim9, R.drawable.lock_anim10,
			R.drawable.lock_anim11, R.drawable.lock_anim12,
			R.drawable.lock_anim13, R.drawable.lock_anim14,
			R.drawable.lock_anim15 };
	ImageView animImage;

	public LockLeftFragment() {
	}

	/**
	 * The position is not stored; the fragment gets an empty arguments bundle.
	 */
	public static LockLeftFragment newInstance(int position) {
		LockLeftFragment fragment = new LockLeftFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}

	public int getFrameCount() {
		return animFrames.length;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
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
		view = inflater.inflate(R.layout.fragment_lock_left, container,
				false);
		animImage = (ImageView) view.findViewById(R.id.lock_left_anim_image);
		return view;
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	public void setAnimVisible(boolean visible) {
		if (visible) {
			animImage.setVisibility(android.view.View.VISIBLE);
		} else {
			// INVISIBLE keeps the image's layout space, so surrounding views do not shift.
			animImage.setVisibility(android.view.View.INVISIBLE);
		}
	}

	public void setImageIndex(int index) {
		// An index at or past the frame count, such as 15 with 15 frames, is only logged and the
		// shown frame stays.
		if (index < animFrames.length) {
			animImage.setImageResource(animFrames[index]);
		} else {
			com.sdk.core.common.util.AppLog.logErrorMessage((new StringBuilder(
					"LockLeftFragment indexOut setImageIndex = ")).append(index)
					.toString());
		}
	}
}
