// Stand-in for the material dialogs button callback.
package com.afollestad.materialdialogs;

public interface p {
    void c(d dialog);  // positive button pressed
}
