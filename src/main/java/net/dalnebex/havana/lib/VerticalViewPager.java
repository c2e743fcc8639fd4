/*
 * Stacks the adapter's pages one under another and moves between them by changing the vertical
 * scroll position. populate keeps the items list in step with the current item and the offscreen
 * limit, creating and destroying pages through the adapter. calculatePageOffsets then gives each
 * kept page an offset, which onLayout turns into a top edge and scrollToItem into a scroll target.
 * Touches pass through onInterceptTouchEvent and onTouchEvent into startDrag and performDrag, and
 * on release determineTargetPage picks the page to settle on. The Scroller drives the settle
 * through computeScroll, and completeScroll ends it by running endScrollRunnable.
 */
package net.dalnebex.havana.lib;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Pages up and down through the pages of a {@link PagerAdapter}: dragging or flinging up shows the
 * next page, down the previous one, and {@link #setCurrentItem(int)} scrolls to a page. The pages
 * around the current one are kept as {@link ItemInfo}s in position order; an item's widthFactor
 * and offset are measured along the vertical axis, in page heights.
 */
public class VerticalViewPager extends ViewGroup {

    static final int[] LAYOUT_ATTRS = new int[] { android.R.attr.layout_gravity };

    private static final int DEFAULT_OFFSCREEN_PAGES = 1;
    /**
     * Upper bound for every settle duration computed in smoothScrollTo.
     */
    private static final int MAX_SETTLE_DURATION = 600; // ms
    /**
     * Scaled by display density into flingDistance; a release counts as a fling only if the finger
     * travelled farther than this.
     */
    private static final int MIN_DISTANCE_FOR_FLING = 25; // dips
    /**
     * In dips per second; scaled into minimumVelocity, the speed a release must beat to count as a
     * fling.
     */
    private static final int MIN_FLING_VELOCITY = 400; // dips
    /**
     * Scaled into closeEnough; a touch down on a settle nearer than this to its end finishes the
     * settle instead of catching the pager.
     */
    private static final int CLOSE_ENOUGH = 2; // dips
    private static final int INVALID_POINTER = -1;

    /**
     * Passed straight to onPageScrollStateChanged, so these match ViewPager's scroll state values.
     */
    private static final int SCROLL_STATE_IDLE = 0;
    private static final int SCROLL_STATE_DRAGGING = 1;
    private static final int SCROLL_STATE_SETTLING = 2;

    /**
     * Chosen in setPageTransformer; DEFAULT keeps the child order, the other two draw by page
     * position.
     */
    private static final int DRAW_ORDER_DEFAULT = 0;
    private static final int DRAW_ORDER_FORWARD = 1;
    private static final int DRAW_ORDER_REVERSE = 2;

    /**
     * Orders items after dataSetChanged changes positions; POSITION_COMPARATOR orders children for
     * drawing.
     */
    private static final ItemOrderComparator COMPARATOR = new ItemOrderComparator();
    private static final ScrollInterpolator INTERPOLATOR = new ScrollInterpolator();
    private static final ViewPositionComparator POSITION_COMPARATOR = new ViewPositionComparator();

    /**
     * Kept pages, always sorted by position. populate inserts in place and dataSetChanged
     * re-sorts, and many methods take the first and last entries as the kept range.
     */
    private final ArrayList<ItemInfo> items = new ArrayList<ItemInfo>();
    /**
     * Reused by infoForCurrentScrollPosition for a gap between kept pages, so what it returns may
     * be overwritten by the next call.
     */
    private final ItemInfo tempItem = new ItemInfo();

    PagerAdapter adapter;
    int currentItem;
    /**
     * Position from restored state kept until an adapter arrives; -1 means nothing is pending.
     */
    private int restoredCurItem = -1;
    private Parcelable restoredAdapterState;
    private ClassLoader restoredClassLoader;
    private PagerDataSetObserver observer;
    private OnAdapterChangeListener adapterChangeListener;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private ViewPager.PageTransformer pageTransformer;
    private int drawingOrder = DRAW_ORDER_DEFAULT;
    private ArrayList<View> drawingOrderedChildren;

    private final Scroller scroller;
    private final Runnable endScrollRunnable = new ScrollEndRunner(this);
    private int scrollState = SCROLL_STATE_IDLE;

    /**
     * Scroll bounds in page heights, set by calculatePageOffsets. They stay unbounded until the
     * first or last adapter page is kept.
     */
    private float firstOffset = -Float.MAX_VALUE;
    private float lastOffset = Float.MAX_VALUE;
    /**
     * Computed in onMeasure and reused in onLayout for pages added during layout.
     */
    private int childWidthMeasureSpec;
    /**
     * True while onMeasure runs populate, so addView and removeView use their in-layout forms.
     */
    private boolean inLayout;
    /**
     * While set, populate(int) only records the new current item and does not create or destroy
     * pages. It is set on release so the settle keeps its pages, and cleared by completeScroll and
     * by setCurrentItem.
     */
    private boolean populatePending;
    /**
     * True until onLayout has run. Meanwhile setCurrentItemInternal only records the item, and
     * onLayout jumps to it without animation.
     */
    private boolean firstLayout = true;
    private int offscreenPageLimit = DEFAULT_OFFSCREEN_PAGES;
    /**
     * Counted in onLayout; onPageScrolled skips moving decor views when it is zero.
     */
    private int decorChildCount;

    private boolean isBeingDragged;
    /**
     * Set once a gesture turns sideways; onInterceptTouchEvent then passes the rest of it to the
     * children.
     */
    private boolean isUnableToDrag;
    private final int touchSlop;
    /**
     * The y of the last ACTION_DOWN; drag start and total travel are measured from it.
     */
    private float initialMotionY;
    private float lastMotionX;
    /**
     * The y already turned into scroll. performDrag adds back the fraction lost to int rounding.
     */
    private float lastMotionY;
    private int activePointerId = INVALID_POINTER;
    private VelocityTracker velocityTracker;
    private final int minimumVelocity;
    private final int maximumVelocity;
    private final int flingDistance;
    private final int closeEnough;

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        setFocusable(true);
        scroller = new Scroller(context, INTERPOLATOR);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        float density = context.getResources().getDisplayMetrics().density;
        touchSlop = configuration.getScaledPagingTouchSlop();
        // Converts dips to pixels; at density 2 the fling speed becomes 800 px/s, flingDistance 50
        // px and closeEnough 4 px.
        minimumVelocity = (int) (MIN_FLING_VELOCITY * density);
        maximumVelocity = configuration.getScaledMaximumFlingVelocity();
        flingDistance = (int) (MIN_DISTANCE_FOR_FLING * density);
        closeEnough = (int) (CLOSE_ENOUGH * density);

        ViewCompat.setAccessibilityDelegate(this, new PagerAccessibilityDelegate(this));
        // Raised from AUTO only; an explicit choice set on the view is left alone.
        if (getImportantForAccessibility() == IMPORTANT_FOR_ACCESSIBILITY_AUTO) {
            setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // A pending end-of-scroll post would otherwise run after the view is detached.
        removeCallbacks(endScrollRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Forces the next onLayout to jump straight to currentItem, since offsets from before
        // detaching may be out of date.
        firstLayout = true;
    }

    void setScrollState(int newState) {
        // Listeners hear only real state changes, not repeated sets of the same state.
        if (scrollState == newState) {
            return;
        }
        scrollState = newState;
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(newState);
        }
    }

    void setOnAdapterChangeListener(OnAdapterChangeListener listener) {
        adapterChangeListener = listener;
    }

    /**
     * Sets the adapter that supplies the pages, dropping the pages of the previous one.
     */
    public void setAdapter(PagerAdapter newAdapter) {
        // The old adapter destroys every kept page inside one startUpdate/finishUpdate pair. Then
        // the page views are removed, keeping decor views, and the scroll goes back to the top.
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
            adapter.startUpdate(this);
            for (int i = 0; i < items.size(); i++) {
                ItemInfo ii = items.get(i);
                adapter.destroyItem(this, ii.position, ii.object);
            }
            adapter.finishUpdate(this);
            items.clear();
            removeNonDecorViews();
            currentItem = 0;
            scrollTo(0, 0);
        }

        PagerAdapter oldAdapter = adapter;
        adapter = newAdapter;
        if (adapter != null) {
            // One observer is created and moved from adapter to adapter.
            if (observer == null) {
                observer = new PagerDataSetObserver(this);
            }
            adapter.registerDataSetObserver(observer);
            populatePending = false;
            boolean wasFirstLayout = firstLayout;
            firstLayout = true;
            // State restored before any adapter was set is applied now, with always=true so the
            // jump happens even if the position equals currentItem.
            if (restoredCurItem >= 0) {
                adapter.restoreState(restoredAdapterState, restoredClassLoader);
                setCurrentItemInternal(restoredCurItem, false, true, 0);
                restoredCurItem = -1;
                restoredAdapterState = null;
                restoredClassLoader = null;
            } else if (!wasFirstLayout) {
                populate();
            } else {
                requestLayout();
            }
        }

        // Told only when the adapter really changed, not when the same one is set again.
        if (adapterChangeListener != null && oldAdapter != newAdapter) {
            adapterChangeListener.onAdapterChanged(oldAdapter, newAdapter);
        }
    }

    private void removeNonDecorViews() {
        // removeViewAt shifts later children down, so i steps back to look at the same index
        // again.
        for (int i = 0; i < getChildCount(); i++) {
            PagerLayoutParams lp = (PagerLayoutParams) getChildAt(i).getLayoutParams();
            if (!lp.isDecor) {
                removeViewAt(i);
                i--;
            }
        }
    }

    /**
     * Sets the listener told of page selection, scrolling and scroll state.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    /**
     * Sets a transformer that is called for every page on each scroll with the page's position
     * relative to the current one (0 current, -1 one page above, 1 one page below). With a
     * transformer the pages draw in position order, reversed if reverseDrawingOrder is set.
     */
    public void setPageTransformer(boolean reverseDrawingOrder, ViewPager.PageTransformer transformer) {
        boolean hasTransformer = transformer != null;
        // Pages are rebuilt only when a transformer is added or removed, because that switches
        // custom drawing order on or off.
        boolean needsPopulate = hasTransformer != (pageTransformer != null);
        pageTransformer = transformer;
        setChildrenDrawingOrderEnabled(hasTransformer);
        if (hasTransformer) {
            drawingOrder = reverseDrawingOrder ? DRAW_ORDER_REVERSE : DRAW_ORDER_FORWARD;
        } else {
            drawingOrder = DRAW_ORDER_DEFAULT;
        }
        if (needsPopulate) {
            populate();
        }
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // The sorted list is rebuilt when missing or when children were added or removed since the
        // last sort.
        if (drawingOrderedChildren == null || drawingOrderedChildren.size() != childCount) {
            sortChildDrawingOrder();
        }
        // Reverse reads the sorted list from its end: with 3 children, draw slot 0 gets the last
        // entry.
        int index = drawingOrder == DRAW_ORDER_REVERSE ? childCount - 1 - i : i;
        return ((PagerLayoutParams) drawingOrderedChildren.get(index).getLayoutParams()).childIndex;
    }

    private void sortChildDrawingOrder() {
        // No sorted list is built for DEFAULT; drawing order is only enabled together with a
        // transformer.
        if (drawingOrder == DRAW_ORDER_DEFAULT) {
            return;
        }
        if (drawingOrderedChildren == null) {
            drawingOrderedChildren = new ArrayList<View>();
        } else {
            drawingOrderedChildren.clear();
        }
        // childIndex records each child's real index, so the sorted list can map a draw slot back
        // to a child.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ((PagerLayoutParams) child.getLayoutParams()).childIndex = i;
            drawingOrderedChildren.add(child);
        }
        Collections.sort(drawingOrderedChildren, POSITION_COMPARATOR);
    }

    /**
     * Keeps this many pages on each side of the current one (at least one).
     */
    public void setOffscreenPageLimit(int limit) {
        // Values below 1 become 1, so 0 behaves like 1. Pages are rebuilt only when the value
        // changes.
        if (limit < DEFAULT_OFFSCREEN_PAGES) {
            limit = DEFAULT_OFFSCREEN_PAGES;
        }
        if (limit != offscreenPageLimit) {
            offscreenPageLimit = limit;
            populate();
        }
    }

    /**
     * Moves to the page; after the first layout the move is a smooth scroll.
     */
    public void setCurrentItem(int item) {
        // Clearing the flag lets the populate inside setCurrentItemInternal run even while a
        // released drag is still settling.
        populatePending = false;
        setCurrentItemInternal(item, !firstLayout, false, 0);
    }

    /**
     * always forces the move even when item equals currentItem; restore and data changes use it.
     * velocity only shapes the settle duration.
     */
    private void setCurrentItemInternal(int item, boolean smoothScroll, boolean always, int velocity) {
        // Without an adapter, or with an empty one, nothing changes.
        if (adapter == null || adapter.getCount() <= 0) {
            return;
        }
        if (!always && currentItem == item && items.size() != 0) {
            return;
        }

        // Out-of-range targets are clamped: with 5 pages, 9 becomes 4 and -2 becomes 0.
        if (item < 0) {
            item = 0;
        } else if (item >= adapter.getCount()) {
            item = adapter.getCount() - 1;
        }
        // Example: limit 1, current 2, target 5 is beyond the kept pages. The flag stops populate
        // from destroying them until completeScroll clears it.
        if (item > currentItem + offscreenPageLimit || item < currentItem - offscreenPageLimit) {
            // A jump of more than the kept pages: keep the current pages until the scroll ends.
            for (int i = 0; i < items.size(); i++) {
                items.get(i).scrolling = true;
            }
        }
        // onPageSelected fires only when the page actually changes.
        boolean dispatchSelected = currentItem != item;

        // No offsets exist before the first layout, so the item is only recorded and onLayout
        // scrolls to it.
        if (firstLayout) {
            currentItem = item;
            if (dispatchSelected && pageChangeListener != null) {
                pageChangeListener.onPageSelected(item);
            }
            requestLayout();
        } else {
            // Populating first gives the target page an ItemInfo and an offset before scrollToItem
            // reads them.
            populate(item);
            scrollToItem(item, smoothScroll, velocity, dispatchSelected);
        }
    }

    private void scrollToItem(int item, boolean smoothScroll, int velocity, boolean dispatchSelected) {
        ItemInfo curInfo = infoForPosition(item);
        int destY = 0;
        if (curInfo != null) {
            // Target = client height × page offset, clamped to the scroll bounds. Example: height
            // 1000, offset 2, lastOffset 1.5 gives 1500. A page that is not kept gives 0.
            destY = (int) (getClientHeight() * Math.max(firstOffset, Math.min(curInfo.offset, lastOffset)));
        }
        if (smoothScroll) {
            smoothScrollTo(destY, velocity);
            // With smooth scrolling the selection is reported as the settle starts.
            if (dispatchSelected && pageChangeListener != null) {
                pageChangeListener.onPageSelected(item);
            }
        } else {
            if (dispatchSelected && pageChangeListener != null) {
                pageChangeListener.onPageSelected(item);
            }
            // An unfinished settle is ended first, so its last step cannot overwrite the jump that
            // follows.
            completeScroll(false);
            scrollTo(0, destY);
            pageScrolled(destY);
        }
    }

    private void smoothScrollTo(int y, int velocity) {
        if (getChildCount() == 0) {
            return;
        }
        int sy = getScrollY();
        int dy = y - sy;
        // Already at the target: end any settle, rebuild the pages and go idle without animating.
        if (dy == 0) {
            completeScroll(false);
            populate();
            setScrollState(SCROLL_STATE_IDLE);
            return;
        }

        setScrollState(SCROLL_STATE_SETTLING);

        int height = getClientHeight();
        int halfHeight = height / 2;
        // distanceRatio is the travel in page heights, capped at 1.
        float distanceRatio = Math.min(1f, 1.0f * Math.abs(dy) / height);
        float distance = halfHeight + halfHeight * distanceInfluenceForSnapDuration(distanceRatio);

        int duration;
        velocity = Math.abs(velocity);
        if (velocity > 0) {
            // Example: height 1000, dy 500 gives ratio 0.5, influence 0 and distance 500. At
            // velocity 2000 that is 4 × 250 = 1000 ms, capped to 600.
            duration = 4 * Math.round(1000 * Math.abs(distance / velocity));
        } else {
            // Without velocity, time grows with pages travelled: half a page gives (0.5 + 1) × 100
            // = 150 ms.
            float pageHeight = height * adapter.getPageWidth(currentItem);
            float pageDelta = Math.abs(dy) / pageHeight;
            duration = (int) ((pageDelta + 1) * 100);
        }
        duration = Math.min(duration, MAX_SETTLE_DURATION);

        scroller.startScroll(getScrollX(), sy, 0, dy, duration);
        postInvalidateOnAnimation();
    }

    // Scales the settle time with the distance left, as a fling slows down.
    private float distanceInfluenceForSnapDuration(float f) {
        // Maps 0..1 onto sin of about -0.24..0.24 rad, so the distance used ranges from about 0.77
        // to 1.23 half heights.
        f -= 0.5f;
        f *= 0.3f * Math.PI / 2.0f;
        return (float) Math.sin(f);
    }

    private ItemInfo addNewItem(int position, int index) {
        ItemInfo ii = new ItemInfo();
        ii.position = position;
        // populate calls this inside the adapter's startUpdate/finishUpdate pair.
        ii.object = adapter.instantiateItem(this, position);
        ii.widthFactor = adapter.getPageWidth(position);
        // An index outside the list appends, which populate relies on when adding below the last
        // kept page.
        if (index < 0 || index >= items.size()) {
            items.add(ii);
        } else {
            items.add(index, ii);
        }
        return ii;
    }

    /**
     * Asks the adapter where each kept page now is, drops the pages it no longer has and lays the
     * pages out again.
     */
    void dataSetChanged() {
        int adapterCount = adapter.getCount();
        // Starts true when fewer pages are kept than the window allows and the adapter has more.
        // Example: limit 1, 2 kept, 5 in adapter.
        boolean needPopulate = items.size() < offscreenPageLimit * 2 + 1 && items.size() < adapterCount;
        int newCurrItem = currentItem;

        boolean isUpdating = false;
        for (int i = 0; i < items.size(); i++) {
            ItemInfo ii = items.get(i);
            int newPos = adapter.getItemPosition(ii.object);

            if (newPos == PagerAdapter.POSITION_UNCHANGED) {
                continue;
            }

            // A page the adapter no longer has is destroyed. i steps back because remove shifts
            // the list, and startUpdate runs once before the first destroy.
            if (newPos == PagerAdapter.POSITION_NONE) {
                items.remove(i);
                i--;
                if (!isUpdating) {
                    adapter.startUpdate(this);
                    isUpdating = true;
                }
                adapter.destroyItem(this, ii.position, ii.object);
                needPopulate = true;
                if (currentItem == ii.position) {
                    // The current page vanished: keep its index if it still exists. Example: count
                    // now 3 and current 4 gives 2.
                    newCurrItem = Math.max(0, Math.min(currentItem, adapterCount - 1));
                }
                continue;
            }

            if (ii.position != newPos) {
                if (ii.position == currentItem) {
                    // The current page moved, so the pager follows it to its new position.
                    newCurrItem = newPos;
                }
                ii.position = newPos;
                needPopulate = true;
            }
        }
        if (isUpdating) {
            adapter.finishUpdate(this);
        }

        // Changed positions may break position order, which populate and the offset walk depend
        // on.
        Collections.sort(items, COMPARATOR);

        if (needPopulate) {
            for (int i = 0; i < getChildCount(); i++) {
                PagerLayoutParams lp = (PagerLayoutParams) getChildAt(i).getLayoutParams();
                if (!lp.isDecor) {
                    // A zero widthFactor makes populate copy widthFactor and position from the
                    // item again for every page.
                    lp.widthFactor = 0.f;
                }
            }
            // always=true repositions even when the current index is unchanged but pages around it
            // changed.
            setCurrentItemInternal(newCurrItem, false, true, 0);
            requestLayout();
        }
    }

    /**
     * Creates the pages within the offscreen limit around the current item, destroys those
     * outside it and tells the adapter which page is the primary one.
     */
    void populate() {
        populate(currentItem);
    }

    private void populate(int newCurrentItem) {
        ItemInfo oldCurInfo = null;
        // The old current page is kept so calculatePageOffsets can continue offsets from it and
        // the new page does not jump.
        if (currentItem != newCurrentItem) {
            oldCurInfo = infoForPosition(currentItem);
            currentItem = newCurrentItem;
        }

        if (adapter == null || populatePending) {
            sortChildDrawingOrder();
            return;
        }
        // Without a window token nothing is created; onAttachedToWindow sets firstLayout and the
        // next measure populates.
        if (getWindowToken() == null) {
            return;
        }

        adapter.startUpdate(this);

        int pageLimit = offscreenPageLimit;
        int startPos = Math.max(0, currentItem - pageLimit);
        int count = adapter.getCount();
        // Example: current 3, limit 1, count 4 gives start 2 and end 3.
        int endPos = Math.min(count - 1, currentItem + pageLimit);

        int curIndex;
        ItemInfo curItem = null;
        // Finds the current page, or else curIndex ends as the index where it must be inserted to
        // keep position order.
        for (curIndex = 0; curIndex < items.size(); curIndex++) {
            ItemInfo ii = items.get(curIndex);
            if (ii.position >= currentItem) {
                if (ii.position == currentItem) {
                    curItem = ii;
                }
                break;
            }
        }

        if (curItem == null && count > 0) {
            curItem = addNewItem(currentItem, curIndex);
        }

        if (curItem != null) {
            // Pages above the current one.
            float extraAbove = 0.f;
            int itemIndex = curIndex - 1;
            ItemInfo ii = itemIndex >= 0 ? items.get(itemIndex) : null;
            int clientHeight = getClientHeight();
            // With zero height nothing is needed, so only the page limit decides what stays above.
            float aboveNeeded = clientHeight <= 0 ? 0 : 2.f - curItem.widthFactor;
            // Walks from the page above the current one to position 0. Beyond the window, once
            // enough height is covered, a kept page is destroyed. A kept page inside it counts
            // toward the height, and a missing one is created.
            for (int pos = currentItem - 1; pos >= 0; pos--) {
                if (extraAbove >= aboveNeeded && pos < startPos) {
                    if (ii == null) {
                        break;
                    }
                    // A page marked scrolling survives until completeScroll clears the flag.
                    if (pos == ii.position && !ii.scrolling) {
                        items.remove(itemIndex);
                        adapter.destroyItem(this, pos, ii.object);
                        itemIndex--;
                        curIndex--;
                        ii = itemIndex >= 0 ? items.get(itemIndex) : null;
                    }
                } else if (ii != null && pos == ii.position) {
                    extraAbove += ii.widthFactor;
                    itemIndex--;
                    ii = itemIndex >= 0 ? items.get(itemIndex) : null;
                } else {
                    // Inserting above the current page shifts it down one index, hence curIndex++.
                    // itemIndex now points at the next kept page above.
                    ii = addNewItem(pos, itemIndex + 1);
                    extraAbove += ii.widthFactor;
                    curIndex++;
                    ii = itemIndex >= 0 ? items.get(itemIndex) : null;
                }
            }

            // Pages below the current one.
            float extraBelow = curItem.widthFactor;
            itemIndex = curIndex + 1;
            // If the current page alone covers two page heights, pages below are neither created
            // nor destroyed.
            if (extraBelow < 2.f) {
                ii = itemIndex < items.size() ? items.get(itemIndex) : null;
                float belowNeeded = clientHeight <= 0 ? 0 : 2.f;
                for (int pos = currentItem + 1; pos < count; pos++) {
                    if (extraBelow >= belowNeeded && pos > endPos) {
                        if (ii == null) {
                            break;
                        }
                        if (pos == ii.position && !ii.scrolling) {
                            items.remove(itemIndex);
                            adapter.destroyItem(this, pos, ii.object);
                            // After remove, itemIndex already points at the next page, so it is
                            // not advanced.
                            ii = itemIndex < items.size() ? items.get(itemIndex) : null;
                        }
                    } else if (ii != null && pos == ii.position) {
                        extraBelow += ii.widthFactor;
                        itemIndex++;
                        ii = itemIndex < items.size() ? items.get(itemIndex) : null;
                    } else {
                        ii = addNewItem(pos, itemIndex);
                        itemIndex++;
                        extraBelow += ii.widthFactor;
                        ii = itemIndex < items.size() ? items.get(itemIndex) : null;
                    }
                }
            }

            calculatePageOffsets(curItem, curIndex, oldCurInfo);
        }

        // The adapter receives null as the primary object when it has no pages.
        adapter.setPrimaryItem(this, currentItem, curItem != null ? curItem.object : null);
        adapter.finishUpdate(this);

        // Refreshes childIndex for drawing order and fills widthFactor and position only for
        // children still at 0, meaning new or reset.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            PagerLayoutParams lp = (PagerLayoutParams) child.getLayoutParams();
            lp.childIndex = i;
            if (!lp.isDecor && lp.widthFactor == 0.f) {
                ItemInfo ii = infoForChild(child);
                if (ii != null) {
                    lp.widthFactor = ii.widthFactor;
                    lp.position = ii.position;
                }
            }
        }
        sortChildDrawingOrder();
    }

    /**
     * First pass: when the current page changed, the new one's offset is reached by walking from
     * the old page's offset. Page widths are added for positions with no kept item. Example: old
     * position 2 at offset 2.0, new position 3, width 1 gives offset 3.0.
     */
    private void calculatePageOffsets(ItemInfo curItem, int curIndex, ItemInfo oldCurInfo) {
        int count = adapter.getCount();
        if (oldCurInfo != null) {
            // Base the offsets on the old current page first.
            int oldCurPosition = oldCurInfo.position;
            if (oldCurPosition < curItem.position) {
                int itemIndex = 0;
                float offset = oldCurInfo.offset + oldCurInfo.widthFactor;
                for (int pos = oldCurPosition + 1; pos <= curItem.position && itemIndex < items.size(); pos++) {
                    ItemInfo ii = items.get(itemIndex);
                    while (pos > ii.position && itemIndex < items.size() - 1) {
                        itemIndex++;
                        ii = items.get(itemIndex);
                    }
                    while (pos < ii.position) {
                        offset += adapter.getPageWidth(pos);
                        pos++;
                    }
                    ii.offset = offset;
                    offset += ii.widthFactor;
                }
            } else if (oldCurPosition > curItem.position) {
                int itemIndex = items.size() - 1;
                float offset = oldCurInfo.offset;
                for (int pos = oldCurPosition - 1; pos >= curItem.position && itemIndex >= 0; pos--) {
                    ItemInfo ii = items.get(itemIndex);
                    while (pos < ii.position && itemIndex > 0) {
                        itemIndex--;
                        ii = items.get(itemIndex);
                    }
                    while (pos > ii.position) {
                        offset -= adapter.getPageWidth(pos);
                        pos--;
                    }
                    offset -= ii.widthFactor;
                    ii.offset = offset;
                }
            }
        }

        // Then every kept page from the current one.
        float offset = curItem.offset;
        // Second pass: every kept page gets an offset counted outward from the current page.
        int pos = curItem.position - 1;
        firstOffset = curItem.position == 0 ? curItem.offset : -Float.MAX_VALUE;
        // The bounds start unbounded unless the current page is the first or last. Example: last
        // page at offset 3 with width 1 gives lastOffset 3, where its bottom meets the view's
        // bottom.
        lastOffset = curItem.position == count - 1 ? curItem.offset + curItem.widthFactor - 1 : Float.MAX_VALUE;
        for (int i = curIndex - 1; i >= 0; i--, pos--) {
            ItemInfo ii = items.get(i);
            // Gaps between kept pages are filled with the adapter's page widths, so offsets stay
            // true to position.
            while (pos > ii.position) {
                offset -= adapter.getPageWidth(pos--);
            }
            offset -= ii.widthFactor;
            ii.offset = offset;
            if (ii.position == 0) {
                firstOffset = offset;
            }
        }
        offset = curItem.offset + curItem.widthFactor;
        pos = curItem.position + 1;
        for (int i = curIndex + 1; i < items.size(); i++, pos++) {
            ItemInfo ii = items.get(i);
            while (pos < ii.position) {
                offset += adapter.getPageWidth(pos++);
            }
            if (ii.position == count - 1) {
                lastOffset = offset + ii.widthFactor - 1;
            }
            ii.offset = offset;
            offset += ii.widthFactor;
        }
    }

    /**
     * Saved view state: the current page and the adapter's own state.
     */
    public static class SavedState extends View.BaseSavedState {
        int position;
        Parcelable adapterState;
        ClassLoader loader;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * A null loader falls back to this class's own loader.
         */
        SavedState(Parcel in, ClassLoader loader) {
            super(in);
            if (loader == null) {
                loader = getClass().getClassLoader();
            }
            position = in.readInt();
            adapterState = in.readParcelable(loader);
            // The loader is kept but not written by writeToParcel; it only comes from the Parcel
            // path.
            this.loader = loader;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            // The order written here, int then Parcelable, must match the order the Parcel
            // constructor reads.
            super.writeToParcel(out, flags);
            out.writeInt(position);
            out.writeParcelable(adapterState, flags);
        }

        @SuppressWarnings("unchecked")
        public static final Parcelable.Creator<SavedState> CREATOR = ParcelableCompat.newCreator(new SavedStateCreator());
    }

    @Override
    public Parcelable onSaveInstanceState() {
        SavedState ss = new SavedState(super.onSaveInstanceState());
        ss.position = currentItem;
        if (adapter != null) {
            // The adapter state is only saved when an adapter is set; otherwise adapterState stays
            // null.
            ss.adapterState = adapter.saveState();
        }
        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        // With an adapter, the state is applied now; otherwise it is held until setAdapter.
        if (adapter != null) {
            adapter.restoreState(ss.adapterState, ss.loader);
            setCurrentItemInternal(ss.position, false, true, 0);
        } else {
            restoredCurItem = ss.position;
            restoredAdapterState = ss.adapterState;
            restoredClassLoader = ss.loader;
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (!checkLayoutParams(params)) {
            // generateLayoutParams ignores what it is given, so foreign params are replaced by
            // plain defaults.
            params = generateLayoutParams(params);
        }
        PagerLayoutParams lp = (PagerLayoutParams) params;
        // A child implementing PagerListener is always a decor view.
        lp.isDecor |= child instanceof PagerListener;
        // During layout, pages are added with addViewInLayout, which requests no new layout. They
        // are flagged so onLayout measures them. Decor views are refused here.
        if (inLayout) {
            if (lp.isDecor) {
                throw new IllegalStateException("Cannot add pager decor view during layout");
            }
            lp.needsMeasure = true;
            addViewInLayout(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    @Override
    public void removeView(View view) {
        if (inLayout) {
            removeViewInLayout(view);
        } else {
            super.removeView(view);
        }
    }

    private ItemInfo infoForChild(View child) {
        for (int i = 0; i < items.size(); i++) {
            ItemInfo ii = items.get(i);
            // Linear scan asking the adapter; a decor or untracked child gives null.
            if (adapter.isViewFromObject(child, ii.object)) {
                return ii;
            }
        }
        return null;
    }

    private ItemInfo infoForPosition(int position) {
        for (int i = 0; i < items.size(); i++) {
            ItemInfo ii = items.get(i);
            if (ii.position == position) {
                return ii;
            }
        }
        return null;
    }

    private int getClientHeight() {
        // Zero before the first measure; many methods check for that before dividing or sizing.
        return getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The pager has no content size: it takes what the specs give, or 0 when unspecified.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));

        int childWidthSize = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int childHeightSize = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();

        // Decor views first: one docked at the left or right takes its width from the pages.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            PagerLayoutParams lp = (PagerLayoutParams) child.getLayoutParams();
            if (child.getVisibility() != GONE && lp.isDecor) {
                int hgrav = lp.gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
                // Only left or right decor views narrow the pages; top or bottom ones do not
                // shorten the page height.
                boolean consumeHorizontal = hgrav == Gravity.LEFT || hgrav == Gravity.RIGHT;
                child.measure(decorMeasureSpec(lp.width, childWidthSize),
                        decorMeasureSpec(lp.height, childHeightSize));
                if (consumeHorizontal) {
                    childWidthSize -= child.getMeasuredWidth();
                }
            }
        }

        childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);

        // Children that populate adds here go through addViewInLayout.
        inLayout = true;
        populate();
        inLayout = false;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            PagerLayoutParams lp = (PagerLayoutParams) child.getLayoutParams();
            if (child.getVisibility() != GONE && !lp.isDecor) {
                // Page height = client height × widthFactor, e.g. 1000 × 0.5 = 500.
                int heightSpec = MeasureSpec.makeMeasureSpec((int) (childHeightSize * lp.widthFactor), MeasureSpec.EXACTLY);
                child.measure(childWidthMeasureSpec, heightSpec);
            }
        }
    }

    private static int decorMeasureSpec(int lpSize, int available) {
        // WRAP_CONTENT may take up to the space left. MATCH_PARENT takes all of it, and a fixed
        // size is used exactly.
        if (lpSize == LayoutParams.WRAP_CONTENT) {
            return MeasureSpec.makeMeasureSpec(available, MeasureSpec.AT_MOST);
        }
        return MeasureSpec.makeMeasureSpec(lpSize == LayoutParams.MATCH_PARENT ? available : lpSize, MeasureSpec.EXACTLY);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only height matters, because pages scroll vertically.
        if (h != oldh) {
            recomputeScrollPosition(h, oldh);
        }
    }

    private void recomputeScrollPosition(int height, int oldHeight) {
        int padding = getPaddingTop() + getPaddingBottom();
        if (oldHeight > 0 && !items.isEmpty()) {
            // Keeps the same fraction of pages scrolled. Example: scrollY 1500, old client height
            // 1000 and new 800 give 1200.
            float pageOffset = (float) getScrollY() / (oldHeight - padding);
            int newOffsetPixels = (int) (pageOffset * (height - padding));
            scrollTo(getScrollX(), newOffsetPixels);
            if (!scroller.isFinished()) {
                // A running settle is restarted from the new position with the time it had left.
                int newDuration = scroller.getDuration() - scroller.timePassed();
                ItemInfo targetInfo = infoForPosition(currentItem);
                scroller.startScroll(0, newOffsetPixels, 0, (int) (targetInfo.offset * height), newDuration);
            }
        } else {
            ItemInfo ii = infoForPosition(currentItem);
            // With no earlier size or no pages, jump to the current page's offset, held within
            // lastOffset.
            float scrollOffset = ii != null ? Math.min(ii.offset, lastOffset) : 0;
            int scrollPos = (int) (scrollOffset * (height - padding));
            if (scrollPos != getScrollY()) {
                completeScroll(false);
                scrollTo(getScrollX(), scrollPos);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int paddingTop = getPaddingTop();
        int decorCount = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            PagerLayoutParams lp = (PagerLayoutParams) child.getLayoutParams();
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (lp.isDecor) {
                int left = decorLeft(child, lp, r - l);
                // Adding scrollY keeps decor views fixed on screen while the content scrolls.
                int top = decorTop(child, lp, b - t) + getScrollY();
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
                decorCount++;
                continue;
            }
            ItemInfo ii = infoForChild(child);
            if (ii != null) {
                int childHeight = b - t - paddingTop - getPaddingBottom();
                // Top = padding + client height × offset; offset 2 in a 1000 px view places the
                // page at 2000.
                int childTop = paddingTop + (int) (childHeight * ii.offset);
                int childLeft = getPaddingLeft();
                // Pages added during layout are measured here, since onMeasure ran before they
                // existed.
                if (lp.needsMeasure) {
                    lp.needsMeasure = false;
                    child.measure(childWidthMeasureSpec,
                            MeasureSpec.makeMeasureSpec((int) (childHeight * lp.widthFactor), MeasureSpec.EXACTLY));
                }
                child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            }
        }
        decorChildCount = decorCount;

        if (firstLayout) {
            // The first layout jumps to the current page without animation and without reporting
            // selection.
            scrollToItem(currentItem, false, 0, false);
        }
        firstLayout = false;
    }

    private int decorLeft(View child, PagerLayoutParams lp, int width) {
        switch (lp.gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
        case Gravity.CENTER_HORIZONTAL:
            // Centred, but never left of the left padding.
            return Math.max((width - child.getMeasuredWidth()) / 2, getPaddingLeft());
        case Gravity.RIGHT:
            return width - getPaddingRight() - child.getMeasuredWidth();
        default:
            return getPaddingLeft();
        }
    }

    private int decorTop(View child, PagerLayoutParams lp, int height) {
        switch (lp.gravity & Gravity.VERTICAL_GRAVITY_MASK) {
        case Gravity.CENTER_VERTICAL:
            return Math.max((height - child.getMeasuredHeight()) / 2, getPaddingTop());
        case Gravity.BOTTOM:
            return height - getPaddingBottom() - child.getMeasuredHeight();
        default:
            return getPaddingTop();
        }
    }

    @Override
    public void computeScroll() {
        // Each frame applies the scroller's new y. If no pages are kept, pageScrolled returns
        // false and the scroll resets to 0.
        if (!scroller.isFinished() && scroller.computeScrollOffset()) {
            int oldY = getScrollY();
            int y = scroller.getCurrY();
            if (oldY != y) {
                scrollTo(getScrollX(), y);
                if (!pageScrolled(y)) {
                    scroller.abortAnimation();
                    scrollTo(getScrollX(), 0);
                }
            }
            postInvalidateOnAnimation();
            return;
        }
        // A finished settle posts endScrollRunnable rather than running it in the middle of
        // drawing.
        completeScroll(true);
    }

    private boolean pageScrolled(int ypos) {
        if (items.size() == 0) {
            onPageScrolled(0, 0, 0);
            return false;
        }
        ItemInfo ii = infoForCurrentScrollPosition();
        int height = getClientHeight();
        // Fraction past the page at the scroll position. Example: y 1500, height 1000, page offset
        // 1, width 1 gives 0.5 and 500 px.
        float pageOffset = (((float) ypos / height) - ii.offset) / ii.widthFactor;
        onPageScrolled(ii.position, pageOffset, (int) (pageOffset * height));
        return true;
    }

    // Keeps the decor views in place, then tells the listener and the transformer.
    private void onPageScrolled(int position, float offset, int offsetPixels) {
        if (decorChildCount > 0) {
            int height = getHeight();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                PagerLayoutParams lp = (PagerLayoutParams) child.getLayoutParams();
                if (lp.isDecor) {
                    // Moves each decor view by its desired top, gravity plus scrollY, minus its
                    // current top.
                    int childOffset = decorTop(child, lp, height) + getScrollY() - child.getTop();
                    if (childOffset != 0) {
                        child.offsetTopAndBottom(childOffset);
                    }
                }
            }
        }

        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, offset, offsetPixels);
        }

        if (pageTransformer != null) {
            int scrollY = getScrollY();
            int height = getClientHeight();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                PagerLayoutParams lp = (PagerLayoutParams) child.getLayoutParams();
                if (!lp.isDecor && height > 0) {
                    // Position relative to the visible area in page heights: top 2000, scrollY
                    // 1000, height 1000 gives 1.
                    pageTransformer.transformPage(child, (float) (child.getTop() - scrollY) / height);
                }
            }
        }
    }

    private void completeScroll(boolean postEvents) {
        // Only a settle needs finishing. abortAnimation moves the scroller to its end point, which
        // the view then adopts.
        boolean needPopulate = scrollState == SCROLL_STATE_SETTLING;
        if (needPopulate) {
            scroller.abortAnimation();
            int oldY = getScrollY();
            int y = scroller.getCurrY();
            if (oldY != y) {
                scrollTo(getScrollX(), y);
            }
        }
        populatePending = false;
        for (int i = 0; i < items.size(); i++) {
            ItemInfo ii = items.get(i);
            // Clearing the scrolling flags lets populate drop pages kept during a long jump.
            if (ii.scrolling) {
                needPopulate = true;
                ii.scrolling = false;
            }
        }
        if (needPopulate) {
            if (postEvents) {
                postOnAnimation(endScrollRunnable);
            } else {
                endScrollRunnable.run();
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();

        // Up or cancel ends any drag and never intercepts.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            endDrag();
            activePointerId = INVALID_POINTER;
            return false;
        }
        // Once decided, later events go straight through: a drag intercepts and a sideways gesture
        // never does.
        if (action != MotionEvent.ACTION_DOWN) {
            if (isBeingDragged) {
                return true;
            }
            if (isUnableToDrag) {
                return false;
            }
        }

        switch (action) {
        case MotionEvent.ACTION_MOVE: {
            if (activePointerId == INVALID_POINTER) {
                break;
            }
            int pointerIndex = ev.findPointerIndex(activePointerId);
            float x = ev.getX(pointerIndex);
            float y = ev.getY(pointerIndex);
            float dy = y - lastMotionY;
            float yDiff = Math.abs(dy);
            float xDiff = Math.abs(x - lastMotionX);

            // A vertical move past the slop that is more than twice the horizontal one starts a
            // drag. Example: slop 16, down at 300, move to 330 gives lastMotionY 316, so the first
            // step is 14 px rather than a 30 px jump.
            if (yDiff > touchSlop && yDiff * 0.5f > xDiff) {
                startDrag(dy > 0 ? initialMotionY + touchSlop : initialMotionY - touchSlop, x);
            } else if (xDiff > touchSlop) {
                // A sideways move belongs to the parent (the lock screen's own pager).
                isUnableToDrag = true;
            }
            if (isBeingDragged && performDrag(y)) {
                postInvalidateOnAnimation();
            }
            break;
        }
        case MotionEvent.ACTION_DOWN: {
            lastMotionX = ev.getX();
            lastMotionY = initialMotionY = ev.getY();
            activePointerId = ev.getPointerId(0);
            isUnableToDrag = false;

            // Updates the scroller's current position so the distance to its end is up to date.
            scroller.computeScrollOffset();
            if (scrollState == SCROLL_STATE_SETTLING && Math.abs(scroller.getFinalY() - scroller.getCurrY()) > closeEnough) {
                // Catch the pager while it settles.
                scroller.abortAnimation();
                // Pages are rebuilt at once, because the settle that deferred them has been
                // stopped.
                populatePending = false;
                populate();
                isBeingDragged = true;
                requestParentDisallowInterceptTouchEvent(true);
                setScrollState(SCROLL_STATE_DRAGGING);
            } else {
                // Close to its end, the settle is finished and the touch starts fresh.
                completeScroll(false);
                isBeingDragged = false;
            }
            break;
        }
        case MotionEvent.ACTION_POINTER_UP:
            onSecondaryPointerUp(ev);
            break;
        }

        // Every event seen, even before interception, feeds the tracker so the release velocity
        // covers the whole gesture.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        return isBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A down touching a screen edge is not handled.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && ev.getEdgeFlags() != 0) {
            return false;
        }
        // With no pages, no touch is consumed.
        if (adapter == null || adapter.getCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);

        boolean needsInvalidate = false;
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN: {
            scroller.abortAnimation();
            populatePending = false;
            // Stopping a settle leaves pages deferred, so they are rebuilt before the new gesture.
            populate();
            lastMotionX = ev.getX();
            lastMotionY = initialMotionY = ev.getY();
            activePointerId = ev.getPointerId(0);
            break;
        }
        case MotionEvent.ACTION_MOVE: {
            int pointerIndex = ev.findPointerIndex(activePointerId);
            if (pointerIndex < 0) {
                break;
            }
            float y = ev.getY(pointerIndex);
            if (!isBeingDragged) {
                float x = ev.getX(pointerIndex);
                float yDiff = Math.abs(y - lastMotionY);
                // A drag starting here only needs the vertical move to beat the horizontal one,
                // which is looser than the interception test.
                if (yDiff > touchSlop && yDiff > Math.abs(x - lastMotionX)) {
                    startDrag(y - initialMotionY > 0 ? initialMotionY + touchSlop : initialMotionY - touchSlop, x);
                }
            }
            if (isBeingDragged) {
                needsInvalidate = performDrag(y);
            }
            break;
        }
        case MotionEvent.ACTION_UP:
            if (isBeingDragged) {
                // Velocity in px/s, capped at the platform maximum; positive means the finger
                // moved down.
                velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
                int initialVelocity = (int) velocityTracker.getYVelocity(activePointerId);
                // Set before the move so the settle keeps the current pages until completeScroll.
                populatePending = true;
                ItemInfo ii = infoForCurrentScrollPosition();
                float pageOffset = (((float) getScrollY() / getClientHeight()) - ii.offset) / ii.widthFactor;
                int pointerIndex = ev.findPointerIndex(activePointerId);
                // Total travel since the down decides, together with velocity, whether this was a
                // fling.
                int totalDelta = (int) (ev.getY(pointerIndex) - initialMotionY);
                int nextPage = determineTargetPage(ii.position, pageOffset, initialVelocity, totalDelta);
                setCurrentItemInternal(nextPage, true, true, initialVelocity);

                activePointerId = INVALID_POINTER;
                endDrag();
            }
            break;
        case MotionEvent.ACTION_CANCEL:
            if (isBeingDragged) {
                // A cancelled drag settles back to the current page.
                scrollToItem(currentItem, true, 0, false);
                activePointerId = INVALID_POINTER;
                endDrag();
            }
            break;
        case MotionEvent.ACTION_POINTER_DOWN: {
            int index = ev.getActionIndex();
            lastMotionY = ev.getY(index);
            // The newest finger takes over the drag.
            activePointerId = ev.getPointerId(index);
            break;
        }
        case MotionEvent.ACTION_POINTER_UP:
            onSecondaryPointerUp(ev);
            // After a finger lifts, resync to whichever pointer is now active so the next move has
            // no jump.
            lastMotionY = ev.getY(ev.findPointerIndex(activePointerId));
            break;
        }
        if (needsInvalidate) {
            postInvalidateOnAnimation();
        }
        return true;
    }

    private void startDrag(float motionY, float x) {
        isBeingDragged = true;
        // Once dragging, the parent may not steal the rest of the gesture.
        requestParentDisallowInterceptTouchEvent(true);
        setScrollState(SCROLL_STATE_DRAGGING);
        lastMotionY = motionY;
        lastMotionX = x;
    }

    private void requestParentDisallowInterceptTouchEvent(boolean disallowIntercept) {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallowIntercept);
        }
    }

    // Follows the finger, but not past the first or the last page.
    private boolean performDrag(float y) {
        // Finger moving up gives a positive delta, a larger scroll and the next page.
        float deltaY = lastMotionY - y;
        lastMotionY = y;

        float scrollY = getScrollY() + deltaY;
        int height = getClientHeight();
        float topBound = height * firstOffset;
        float bottomBound = height * lastOffset;

        // Needs at least one kept page. When the kept range does not reach the adapter's ends, the
        // drag stops at the first or last kept page's offset.
        ItemInfo firstItem = items.get(0);
        ItemInfo lastItem = items.get(items.size() - 1);
        if (firstItem.position != 0) {
            topBound = firstItem.offset * height;
        }
        if (lastItem.position != adapter.getCount() - 1) {
            bottomBound = lastItem.offset * height;
        }
        if (scrollY < topBound) {
            scrollY = topBound;
        } else if (scrollY > bottomBound) {
            scrollY = bottomBound;
        }
        // Keep the fraction lost to int for the next move.
        lastMotionY += scrollY - (int) scrollY;
        // Example: a scroll of 100.6 scrolls to 100 and adds 0.6 to lastMotionY, so the next delta
        // includes it.
        scrollTo(getScrollX(), (int) scrollY);
        pageScrolled((int) scrollY);
        return false;
    }

    // The page at the scroll position, with a stand-in item for a page that is not kept.
    private ItemInfo infoForCurrentScrollPosition() {
        // Walks the kept pages by offset. A position gap is filled from the previous page's end
        // and the adapter's page width, and i steps back so the real page is checked next. Returns
        // the page whose span holds the scroll offset, or the last page when past them all; null
        // when none are kept.
        int height = getClientHeight();
        float scrollOffset = height > 0 ? (float) getScrollY() / height : 0;
        int lastPos = -1;
        float lastItemOffset = 0.f;
        float lastHeight = 0.f;
        boolean first = true;

        ItemInfo lastItem = null;
        for (int i = 0; i < items.size(); i++) {
            ItemInfo ii = items.get(i);
            if (!first && ii.position != lastPos + 1) {
                ii = tempItem;
                ii.offset = lastItemOffset + lastHeight;
                ii.position = lastPos + 1;
                ii.widthFactor = adapter.getPageWidth(ii.position);
                i--;
            }
            float offset = ii.offset;
            if (first || scrollOffset >= offset) {
                if (scrollOffset < offset + ii.widthFactor || i == items.size() - 1) {
                    return ii;
                }
            } else {
                return lastItem;
            }
            first = false;
            lastPos = ii.position;
            lastItemOffset = offset;
            lastHeight = ii.widthFactor;
            lastItem = ii;
        }
        return lastItem;
    }

    // A long enough fling goes one page in its direction; otherwise the nearer page wins.
    private int determineTargetPage(int currentPage, float pageOffset, int velocity, int deltaY) {
        int targetPage;
        if (Math.abs(deltaY) > flingDistance && Math.abs(velocity) > minimumVelocity) {
            // velocity > 0 means the finger moved down, so it stays on the page at the scroll
            // position, which is the upper one; otherwise it takes the next page.
            targetPage = velocity > 0 ? currentPage : currentPage + 1;
        } else {
            float truncator = currentPage >= currentItem ? 0.4f : 0.6f;
            // Rounding leans toward the current item. Going down (0.4): page 2 at 0.7 gives 3, at
            // 0.5 gives 2. Going back (0.6): page 1 at 0.5 gives 2, the current one.
            targetPage = (int) (currentPage + pageOffset + truncator);
        }
        if (items.size() > 0) {
            ItemInfo firstItem = items.get(0);
            ItemInfo lastItem = items.get(items.size() - 1);
            // The target is clamped to the kept range so it always has an ItemInfo.
            targetPage = Math.max(firstItem.position, Math.min(targetPage, lastItem.position));
        }
        return targetPage;
    }

    private void onSecondaryPointerUp(MotionEvent ev) {
        int pointerIndex = ev.getActionIndex();
        if (ev.getPointerId(pointerIndex) == activePointerId) {
            // If the active finger lifts, the other of the first two pointers takes over and the
            // velocity history is reset.
            int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            lastMotionY = ev.getY(newPointerIndex);
            activePointerId = ev.getPointerId(newPointerIndex);
            if (velocityTracker != null) {
                velocityTracker.clear();
            }
        }
    }

    private void endDrag() {
        isBeingDragged = false;
        isUnableToDrag = false;
        if (velocityTracker != null) {
            // The tracker is recycled and recreated by the next event that needs it.
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Whether the pages can scroll further down (direction 1) or up (direction -1).
     */
    boolean canScrollInDirection(int direction) {
        if (adapter == null) {
            return false;
        }
        int height = getClientHeight();
        int scrollY = getScrollY();
        if (direction < 0) {
            // Example: height 1000, firstOffset 0, scrollY 0 gives false, since nothing is above
            // the first page.
            return scrollY > (int) (height * firstOffset);
        } else if (direction > 0) {
            return scrollY < (int) (height * lastOffset);
        }
        return false;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new PagerLayoutParams();
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return generateDefaultLayoutParams();
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Only PagerLayoutParams pass, so every child's params can be cast to it safely elsewhere.
        return p instanceof PagerLayoutParams && super.checkLayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new PagerLayoutParams(getContext(), attrs);
    }
}
