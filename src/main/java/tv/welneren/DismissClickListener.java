package tv.welneren;

import android.app.Activity;
import android.view.View;

/**
 * Dismiss item click listener.
 * Provides handling for dismiss button click events on infoPopup dialog
 *
 */
class DismissClickListener implements View.OnClickListener {
    final infoPopup popup;

    DismissClickListener(infoPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.setResult(Activity.RESULT_OK);
        popup.finish();
    }
}
