// Stand-in for support-v4's AccessibilityNodeInfoCompat under its obfuscated name (android.support.v4.view.a.g): the real wrapper with a(...) setters.
package android.support.v4.view.a;

import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;

public class g extends AccessibilityNodeInfoCompat {
    public g(Object info) {
        super(info);
    }

    /** setClassName */
    public void a(CharSequence className) {
        setClassName(className);
    }

    /** setScrollable */
    public void a(boolean scrollable) {
        setScrollable(scrollable);
    }

    /** addAction */
    public void a(int action) {
        addAction(action);
    }
}
