/*
 * Sits between DeviceManager's sending link and the UI handler on the main looper, and forwards
 * every message as a copy. For message 1001 it first records msg.obj in the shared deviceIds list
 * and sets arg1 to its index, e.g. 0 for the first id, and 0 again when that id repeats.
 */
package tv.welneren;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class DeviceHandler extends Handler {
    final DeviceManager manager;

    public DeviceHandler(DeviceManager manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1001:
                //add device id to list of connected devices on successful connection if it does not already exist
                if (!manager.deviceIds.contains(msg.obj)) {
                    manager.deviceIds.add(msg.obj);
                    msg.arg1 = manager.deviceIds.size() - 1;
                } else {
                    msg.arg1 = manager.deviceIds.indexOf(msg.obj);
                }
                break;
        }
        // The message being dispatched is still marked in use, so sending it on again would be
        // rejected; a copy carries the same fields instead.
        Message messageCopy = new Message();
        messageCopy.copyFrom(msg);
        manager.uiHandler.sendMessage(messageCopy);
    }

}
