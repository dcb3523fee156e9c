package tv.welneren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Device Manager.
 * Uses DeviceLink to discover devices and
 * send commands to connected devices.
 *
 */
public class DeviceManager {
    private DeviceLink sender;
    private DeviceLink discoverer;
    Handler uiHandler;
    private Handler inboundHandler;
    List deviceIds;

    public DeviceManager(Context context, Handler handler) {
        uiHandler = handler;
        discoverer = new DeviceLink(context, uiHandler, true);
        discoverer.start();
        //list to keep track of which index position
        //the device id's are in
        deviceIds = new ArrayList();
        //handler to create a handler in the middle so we can add
        //the device id to the list and then pass the message on to the initial
        //handler passed in the constructor
        inboundHandler = createInboundHandler();
        //instance used to send messages
        sender = new DeviceLink(context, inboundHandler, deviceIds);
        sender.start();
    }

    private Handler createInboundHandler() {
        return new DeviceHandler(this, Looper.getMainLooper());
    }
    /**
     * send a command to all connected devices
     */
    public void sendCommand(int state, int vol) {
        sendCommandTo(state, vol, -1);
    }
    /**
     * send a command to the device at the given index,
     * or to all connected devices if the index is -1
     */
    public void sendCommandTo(int state, int vol, int deviceIndex) {
        //send update message to connected device(s)
        byte[] payload = { '+', (byte) state, (byte) vol };
        //send to one device or to all connected devices
        if (deviceIndex > -1) {
            String id = (String)deviceIds.get(deviceIndex);
            sender.send(id, payload);
        } else {
            for (Object device : deviceIds) {
                sender.send(
                        (String) device,
                        payload
                );
            }
        }
    }

}
