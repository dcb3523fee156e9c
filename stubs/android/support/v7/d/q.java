// Stand-in for the support library's MediaRouteSelector.Builder.
package android.support.v7.d;

public final class q {
    public q a(String controlCategory) {
        return this;
    }

    public o a() {
        return new o();
    }
}
