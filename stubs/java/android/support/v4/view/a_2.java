// Stand-in for support-v4's AccessibilityDelegateCompat under its obfuscated name (android.support.v4.view.a_2): the real delegate, its calls handed to the a(...) overloads.
package android.support.v4.view;

import android.os.Bundle;
import android.support.v4.view.a.g;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

public class a_2 extends AccessibilityDelegateCompat {
    /** performAccessibilityAction */
    public boolean a(View host, int action, Bundle args) {
        return super.performAccessibilityAction(host, action, args);
    }

    /** onInitializeAccessibilityEvent */
    public void a(View host, AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(host, event);
    }

    /** onInitializeAccessibilityNodeInfo */
    public void a(View host, g info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
    }

    @Override
    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        return a(host, action, args);
    }

    @Override
    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        a(host, event);
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        a(host, info instanceof g ? (g) info : new g(info.getInfo()));
    }
}
