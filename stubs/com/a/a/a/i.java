// Stand-in for the showcase library's event listener.
package com.a.a.a;

public interface i {
    void a(v tip);  // hiding

    void b(v tip);  // hidden

    void c(v tip);  // shown
}
