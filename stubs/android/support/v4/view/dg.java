// Stand-in for the support library's page-change listener.
package android.support.v4.view;

public interface dg extends ViewPager.OnPageChangeListener {
    void a(int position, float offset, int offsetPixels);

    void a(int position);

    void b(int state);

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
