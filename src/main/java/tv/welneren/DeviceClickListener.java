/*
 * Handles a tap on a row of the device dialog. It hides the dialog, then either selects the item's
 * media route through connectCastDevice when its connected flag is set, or opens a link connection
 * using its name and type.
 */
package tv.welneren;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class DeviceClickListener implements AdapterView.OnItemClickListener {
    final CastController controller;
    final com.afollestad.materialdialogs.d dialog;

    DeviceClickListener(CastController controller, com.afollestad.materialdialogs.d dialog){
        this.controller = controller;
        this.dialog = dialog;
    }
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        DeviceItem item = controller.deviceAdapter.getItem(position);

        Log.d("Video", "Control: " + item.name);

        dialog.hide();

        if (item.connected) {
            controller.connectCastDevice(item.route);
        } else {
            // connectLink uses the item's name as the link's server address.
            controller.connectLink(item.name, item.type);
        }
    }
}
