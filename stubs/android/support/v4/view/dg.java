// Stand-in for the support library's page-change listener (obfuscated name).
package android.support.v4.view;

public interface dg extends ViewPager.OnPageChangeListener {
    void a(int position, float offset, int offsetPixels);  // scrolled

    void a(int position);                                  // selected

    void b(int state);                                     // scroll state changed

    @Override
    default void onPageScrolled(int position, float offset, int offsetPixels) {
        a(position, offset, offsetPixels);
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
