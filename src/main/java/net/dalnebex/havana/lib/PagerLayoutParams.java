/*
 * Layout parameters that VerticalViewPager keeps for each child. The public fields mark decor
 * views and their docking edge, while the package-private fields hold per-page bookkeeping.
 */
package net.dalnebex.havana.lib;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;

/**
 * Layout information for child views of VerticalViewPager.
 * 
 * @see ViewGroup.LayoutParams
 */
public class PagerLayoutParams extends ViewGroup.LayoutParams {

	/**
	 * Whether this view is a decoration of the pager rather than a page.
	 */
	public boolean isDecor;
	
	/**
	 * Edge of the pager this view is docked to, as a {@link Gravity} value.
	 */
	public int gravity;
	
	float	widthFactor = 0.f;
	boolean	needsMeasure;
	int		position;
	int		childIndex;

	public PagerLayoutParams() {
		// Params created in code make the child fill the pager in both dimensions.
		super(MATCH_PARENT, MATCH_PARENT);
	}

	public PagerLayoutParams(Context context, AttributeSet attrs) {
		super(context, attrs);

		final TypedArray typedArray = context.obtainStyledAttributes(attrs, VerticalViewPager.LAYOUT_ATTRS);
		// Gravity is read from the first entry of LAYOUT_ATTRS and defaults to TOP when the XML
		// does not set it.
		gravity = typedArray.getInteger(0, Gravity.TOP);
		typedArray.recycle();
	}
}
