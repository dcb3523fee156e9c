// Stand-in for the support library's MediaRouteSelector: the router here ignores it.
package android.support.v7.d;

public final class o {
    o() {
    }
}
