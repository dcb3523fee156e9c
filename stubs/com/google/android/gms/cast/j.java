// Stand-in for Google Cast's Cast.Listener: empty hooks the app overrides.
package com.google.android.gms.cast;

public class j {
    // application status changed
    public void a() {
    }

    // volume changed
    public void b() {
    }

    // disconnected from the application / device
    public void a(int reason) {
    }
}
