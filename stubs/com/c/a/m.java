// Stand-in for the image loader's load callback.
package com.c.a;

public interface m {
    void a();  // success

    void b();  // error
}
