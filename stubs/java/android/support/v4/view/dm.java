// Stand-in for support-v4's ViewPager.PageTransformer under its obfuscated name (android.support.v4.view.dm): the real transformer, transformPage handed to a(View, float).
package android.support.v4.view;

import android.view.View;

public interface dm extends ViewPager.PageTransformer {
    /** transformPage */
    void a(View page, float position);

    @Override
    default void transformPage(View page, float position) {
        a(page, position);
    }
}
