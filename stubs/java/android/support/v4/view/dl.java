// Stand-in for support-v4's ViewPager.OnPageChangeListener under its obfuscated name (android.support.v4.view.dl): the real listener, its calls handed to a/b.
package android.support.v4.view;

public interface dl extends ViewPager.OnPageChangeListener {
    /** onPageScrolled */
    void a(int position, float positionOffset, int positionOffsetPixels);

    /** onPageSelected */
    void a(int position);

    /** onPageScrollStateChanged */
    void b(int state);

    @Override
    default void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        a(position, positionOffset, positionOffsetPixels);
    }

    @Override
    default void onPageSelected(int position) {
        a(position);
    }

    @Override
    default void onPageScrollStateChanged(int state) {
        b(state);
    }
}
