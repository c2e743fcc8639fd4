// Stand-in for support-v4's AccessibilityRecordCompat under its obfuscated name (android.support.v4.view.a.ak): the real wrapper with obtain and a/b/c setters.
package android.support.v4.view.a;

import android.support.v4.view.accessibility.AccessibilityRecordCompat;

public class ak extends AccessibilityRecordCompat {
    private ak(Object record) {
        super(record);
    }

    /** obtain */
    public static ak a() {
        return new ak(AccessibilityRecordCompat.obtain().getImpl());
    }

    /** setScrollable */
    public void a(boolean scrollable) {
        setScrollable(scrollable);
    }

    /** setItemCount */
    public void a(int itemCount) {
        setItemCount(itemCount);
    }

    /** setFromIndex */
    public void b(int fromIndex) {
        setFromIndex(fromIndex);
    }

    /** setToIndex */
    public void c(int toIndex) {
        setToIndex(toIndex);
    }
}
