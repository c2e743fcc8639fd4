// Stand-in for the tag view library's TagView (me.kaede.tagview.TagView): a flow layout of tag labels with selection.
package me.kaede.tagview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TagView extends ViewGroup {
    private final List<Tag> tags = new ArrayList<Tag>();
    private OnTagClickListener listener;

    /**
     * The padding and the 6 dp gap are fixed here and attrs is never read, unlike the library,
     * which takes tag margins, line margins and text padding from its attributes.
     */
    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    public void addTag(Tag tag) {
        tags.add(tag);
        TextView label = new TextView(getContext());
        int padH = dp(getContext(), 12);
        int padV = dp(getContext(), 6);
        label.setPadding(padH, padV, padH, padV);
        label.setOnClickListener(new TagClick(tag));
        addView(label);
        style(label, tag);
    }

    /** in the order they were added */
    public List<Tag> getTags() {
        return new ArrayList<Tag>(tags);
    }

    public boolean isSelected(Tag tag) {
        return tag.isSelected;
    }

    /** stores the state and redraws the tag from its current colours */
    public void setSelected(Tag tag, boolean selected) {
        tag.isSelected = selected;
        int index = tags.indexOf(tag);
        if (index >= 0) {
            style((TextView) getChildAt(index), tag);
        }
    }

    /** The tag's rounded background: layoutColor, layoutColorPress while pressed, corner radius. */
    public static Drawable getSelector(Tag tag) {
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[] {android.R.attr.state_pressed}, rounded(tag.layoutColorPress, tag.radius));
        background.addState(new int[0], rounded(tag.layoutColor, tag.radius));
        return background;
    }

    private static GradientDrawable rounded(int color, float radius) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        shape.setCornerRadius(radius);
        return shape;
    }

    private static void style(TextView label, Tag tag) {
        label.setText(tag.text);
        label.setTextColor(tag.tagTextColor);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, tag.tagTextSize);
        label.setBackgroundDrawable(getSelector(tag));
        label.setSelected(tag.isSelected);
    }

    private static int dp(Context context, int value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int gap = dp(getContext(), 6);
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            if (bounded && x > getPaddingLeft() && x + child.getMeasuredWidth() > maxWidth - getPaddingRight()) {
                x = getPaddingLeft();
                y += rowHeight + gap;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth() + gap;
            widest = Math.max(widest, x - gap);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        int height = y + rowHeight + getPaddingBottom();
        int width = widest + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l;
        int gap = dp(getContext(), 6);
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > maxWidth - getPaddingRight()) {
                x = getPaddingLeft();
                y += rowHeight + gap;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + gap;
            rowHeight = Math.max(rowHeight, h);
        }
    }

    private class TagClick implements OnClickListener {
        private final Tag tag;

        TagClick(Tag tag) {
            this.tag = tag;
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onTagClick(tag, tags.indexOf(tag));
            }
        }
    }
}
