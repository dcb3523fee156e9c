/*
 * Dispatches main-thread messages. Message 112 carries the Bundle built by StreamInfoTask and
 * starts casting through castHlsStream. Message 200 carries a string array for a found device,
 * which goes to the device adapter before message 300 is posted on the controller's handler. Other
 * codes are ignored.
 */
package tv.welneren;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class MainHandler extends Handler {
    final CastController owner;

    MainHandler(CastController owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 112:
                owner.castHlsStream(
                        msg.getData().getString("url"),
                        msg.getData().getString("title"),
                        msg.getData().getString("id"),
                        msg.getData().getString("logo")
                );
                break;
            case 200:
                Log.d("Video", "Device Discovered!");
                String[] data = (String[])msg.obj;
                // Array slots map to name (0), type (1) and now-playing (3); slot 2 is not read.
                DeviceItem item = new DeviceItem(owner, data[0], data[3], data[1]);
                owner.deviceAdapter.addDevice(item);
                Message discoverDeviceMsg = new Message();
                discoverDeviceMsg.what = 300;
                owner.handler.sendMessage(discoverDeviceMsg);
                break;
            default:
                break;
        }
    }
}
