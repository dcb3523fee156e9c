// Stand-in for the support library's MediaRouter.Callback: empty hooks the app overrides.
package android.support.v7.d;

public class t {
    // route selected
    public void a(r router, ae route) {
    }

    // route unselected
    public void b(r router, ae route) {
    }

    // route added
    public void c(r router, ae route) {
    }

    // route removed
    public void d(r router, ae route) {
    }
}
