// Stand-in for the sliding panel's listener interface.
package com.sothree.slidinguppanel;

import android.view.View;

public interface e {
    void a(View panel, float slideOffset);  // slide

    void a(View panel);  // collapsed

    void b(View panel);  // expanded

    void c(View panel);  // anchored

    void d(View panel);  // hidden
}
