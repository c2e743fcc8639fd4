// Stand-in for support-v4's PagerAdapter under its obfuscated name (android.support.v4.view.bn): implemented by real PagerAdapters (az, bb), whose own methods fill the page protocol below.
package android.support.v4.view;

import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

public interface bn {
    /** getCount */
    int b();

    /** notifyDataSetChanged */
    default void c() {
        notifyDataSetChanged();
    }

    void notifyDataSetChanged();

    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);

    void startUpdate(ViewGroup container);

    Object instantiateItem(ViewGroup container, int position);

    void destroyItem(ViewGroup container, int position, Object object);

    void setPrimaryItem(ViewGroup container, int position, Object object);

    void finishUpdate(ViewGroup container);

    boolean isViewFromObject(View view, Object object);

    int getItemPosition(Object object);

    float getPageWidth(int position);

    Parcelable saveState();

    void restoreState(Parcelable state, ClassLoader loader);
}
