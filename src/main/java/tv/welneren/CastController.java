package tv.welneren;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ListView;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.common.images.WebImage;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Holds one connection at a time, either a cast device or a link device. `connected` covers both,
 * and `connectionType` ("cast" or a link's type) picks the command path. Messages to the activity
 * handler: 500 on connect, 600 on disconnect, 404 for a channel that can't be cast.
 */
public class CastController {

    private com.google.android.gms.cast.j castListener;
    private ConnectionCallbacks apiCallbacks = null;
    private ConnectionFailedListener apiConnectionCallback = null;
    private CastDevice castDevice;
    private android.support.v7.d.o mediaRouteSelector;
    private RouterCallback mediaRouterCallback;

    com.google.android.gms.common.api.n mediaClient;

    com.google.android.gms.cast.z castSession = null;

    private android.support.v7.d.r mediaRouter;

    private Context context;
    Handler handler;

    RemoteLink localLink = null;
    /**
     * Boxed, but it starts as false and is only ever set to true or false, so the unboxing in the
     * checks below never meets null.
     */
    private Boolean connected = false;
    private RemoteLink remoteLink = null;

    DeviceAdapter deviceAdapter;

    /**
     * Guards startDiscovery, so a repeat call while a scan is underway does not open a second
     * local link.
     */
    boolean connecting = false;

    public String connectionType = null;

    boolean paused = false;

    MainHandler linkListener;

    boolean isPlaying = false;                          // the cast player's state, from its status


    public CastController(Context context, Handler handler) {             // class init
        this.context = context;
        this.handler = handler;

        linkListener = new MainHandler(this);                           // listener handed to the discovery link

        deviceAdapter = new DeviceAdapter(this, context, new ArrayList<DeviceItem>());

        mediaRouter = android.support.v7.d.r.a(context);        // mediaRouter init
        mediaRouteSelector = new android.support.v7.d.q()             // used in mediaRouterCallback
                .a(com.google.android.gms.cast.n.a("CAST_APP_ID_PLACEHOLDER")).a();

        mediaRouterCallback = new RouterCallback(this);  // callback for mediaRouter Callbacks

        castListener = new CastListener(this); // listener for events thrown by chromecast
        apiCallbacks = new ConnectionCallbacks(this);         // callbacks used in chromecast connection
        apiConnectionCallback = new ConnectionFailedListener(this);       // listener for chromecast connection event

        castSession = new com.google.android.gms.cast.z();
        castSession.a(new CastStatusCallback(this));                          // Chromecast remote play callback
        castSession.a(new CastMetadataCallback(this));                    // Metadata callback for remote play

    }


    /**
     * The link scan, broadcast and timeout run only while neither connecting nor connected. The
     * cast scan at the end runs on every call.
     */
    public void startDiscovery(){
        // starting chromecast device awareness

        if (connecting == false && connected == false){                      // is the main activity attempting to connect

            // start remotelink device scan
            connecting = true;
            // Replies go to linkListener, not to the activity handler, so discovered devices come
            // back to this controller first.
            localLink = new RemoteLink(context, linkListener);               // start a link client & connect to the link service
            localLink.connect();
            localLink.sendBroadcast("link_nm_remote".getBytes()); // send broadcast signal


            // ask device adapter to refresh connected device and show waiting message
            deviceAdapter.refreshConnected();

            // start remote link connection timeout task and show wait message
            new Handler().postDelayed(new ConnectTimeoutTask(this), 2000);

        }

        // start chromecast search
        mediaRouter.a(mediaRouteSelector, mediaRouterCallback, 4);  // start chromecast scan
    }

    /**
     * Only the cast scan is undone here; the local link opened in startDiscovery is left as it is.
     */
    public void stopDiscovery(){
        mediaRouter.a(mediaRouterCallback);
    }

    public void showDeviceDialog(){

        // show device dialog
        com.afollestad.materialdialogs.d castDialog;

        if (connected){
            castDialog = new com.afollestad.materialdialogs.i(context)
                    .a("Controlling Device")
                    .b("you are connected to a device, disconnect to change device")
                    .c("Disconnect")
                    .a(new CastDialogCallback(this)).a();
        } else {
            castDialog = new com.afollestad.materialdialogs.i(context)
                    .a("Video Devices")
                    .a(deviceAdapter).a();

            ListView listView = castDialog.getListView();
            if (listView != null) {
                listView.setOnItemClickListener(new DeviceClickListener(this, castDialog));
            }
        }
        castDialog.show();
    }



    /**
     * connected is set and 500 is posted before the client has connected, so the UI shows a
     * connection that is still pending. The outcome arrives through apiCallbacks or
     * apiConnectionCallback.
     */
    public void connectCastDevice(android.support.v7.d.ae mediaRouteInfo) {


        mediaRouter.a(mediaRouteInfo);
        connectionType = "cast";

        connected = true;                               // set state flag
        Message connectMsg = new Message();             // notify main activity of changes
        connectMsg.what = 500;
        handler.sendMessage(connectMsg);

        // Kept so reconnectCastDevice can build a new client for the same device.
        castDevice = CastDevice.b(mediaRouteInfo.j());

        // start connecting to chromecast
        com.google.android.gms.cast.i apiOptionsBuilder = com.google.android.gms.cast.h
                .a(castDevice, castListener);

        mediaClient = new com.google.android.gms.common.api.o(context)
                .a(com.google.android.gms.cast.a.a, apiOptionsBuilder.a())
                .a(apiCallbacks)
                .a(apiConnectionCallback)
                .b();

        mediaClient.b(); // actual connection
    }


    /**
     * Requires an earlier connectCastDevice: both mediaClient and castDevice must already be set.
     */
    public void reconnectCastDevice() {

        mediaClient.c();        // the dropped client goes before a new one is made
        // start connecting to chromecast
        com.google.android.gms.cast.i apiOptionsBuilder = com.google.android.gms.cast.h
                .a(castDevice, castListener);

        mediaClient = new com.google.android.gms.common.api.o(context)
                .a(com.google.android.gms.cast.a.a, apiOptionsBuilder.a())
                .a(apiCallbacks)
                .a(apiConnectionCallback)
                .b();

        mediaClient.b(); // actual connection
    }

    /**
     * connected is set first because sendSubscribeSignal sends nothing unless it is true. This
     * link reports to the activity handler directly.
     */
    public void connectLink(String addr, String type) {    //                         connecting and stopping link

        connected = true;                               // set state flag

        remoteLink = new RemoteLink(context, handler);   // instantiate link
        remoteLink.address = addr;                     // set server address
        remoteLink.connect();                            // connect

        connectionType = type;                          // set connection type

        Message connectMsg = new Message();             // notify main activty of changes
        connectMsg.what = 500;
        handler.sendMessage(connectMsg);

        sendSubscribeSignal();

    }


    /**
     * Errors from closing the client are dropped so the de-select at the end still runs.
     */
    public void disconnectCast() {             //           disconnect commands

        connected = false;
        // disconnect chromecast
        Message disconnectMsg = new Message();                  // notify main activity of disconnection
        disconnectMsg.what = 600;
        handler.sendMessage(disconnectMsg);

        try {
            mediaClient.c();
        } catch (Exception e) {
            // don't care, not important
        }

        mediaRouter.a(2);              // de-select chromecast
    }

    /**
     * Requires a connected link: remoteLink must be non-null here.
     */
    public void disconnectLink() {
        connected = false;
        // diconnect link device

        remoteLink.disconnect();            // disconnect remote link
        // Once this is null, a pending resumeLocal reconnect does nothing.
        remoteLink = null;

        Message disconnectMsg = new Message();                  // notify main activity of disconnection
        disconnectMsg.what = 600;
        handler.sendMessage(disconnectMsg);

        // connected is already false, so the link scan in startDiscovery can run again.
        startDiscovery();           // scan for devices
    }

    /**
     * Link commands are the header byte '*' (42) followed by a command byte. Only connected is
     * checked, so call these only on a link connection, where remoteLink is set.
     */
    public void sendSubscribeSignal() {
        if (connected) {                                  // if a link device is connected, subscribe to their signals
            Log.d("Video", "Send Subscription signal");
            byte[] sub = {'*', 100};                      //         100 = subscribe command signal
            remoteLink.send(sub);          //           send command as a text stream
        }


    }

    public void sendPauseSignal() {        //      link signal shorthand codes

        if (connected){                   // if a link device is connected, send command
            byte[] pause = {'*', 2};              //  character 42 is used as a signal header, byte 2 = set to pause
            remoteLink.send(pause);   //send command to link server
        }
    }

    public void sendStopSignal() {

        if (connected) {                  // if a link device is connected, send command
            byte[] stop = {'*', 3};               // byte 3 set to stop
            remoteLink.send(stop);
        }
    }

    /**
     * item.type must be non-null, because switching on a null String throws. Types other than the
     * three below do nothing and post no message.
     */
    public void playChannel(Channel item) {

        if (item.castable == false) {
            Log.d("cast", "Channel Cant be cast");
            Message alarm = new Message();
            alarm.what = 404;               // code 404 = not castable
            handler.sendMessage(alarm);
        } else {
            switch (item.type) {
                case "HLS":
                    castHlsStream(item.streamUrl, item.name, item.id, item.logoUrl);
                    break;

                case "Filmon":
                    castFilmonStream(item.streamUrl, item.name, item.id, item.logoUrl);
                    break;

                case "Youtube":

                    Log.d("cast", "Channel Cant be cast");
                    Message alarm = new Message();
                    alarm.what = 404;               // code 404 = not castable
                    handler.sendMessage(alarm);

                    break;

            }
        }
    }


    /**
     * Any exception is dropped; the status is simply not refreshed.
     */
    public void refreshCastStatus() {

        try {
            castSession.a(mediaClient);
        } catch (Exception e) {
            // not critical return
        }

    }

    public void castFilmonStream(String url, String title, String id, String icon) {

        // Filmon streams are not cast here. StreamInfoTask runs on the shared thread pool, so it
        // doesn't wait behind other AsyncTasks, and replies through linkListener.
        new StreamInfoTask(linkListener, url, title, id, icon).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    public void castHlsStream(String url, String title, String id, String icon) {

        // setup metadata
        com.google.android.gms.cast.r mediaMetadata = new com.google.android.gms.cast.r(1);

        mediaMetadata.a("com.google.android.gms.cast.metadata.TITLE", title);
        mediaMetadata.a("com.google.android.gms.cast.metadata.SUBTITLE", "Live TV");
        mediaMetadata.a(new WebImage(Uri.parse(icon), 100, 100));

        // Stored under this custom key so CastMetadataCallback can read it back and tell the
        // activity which channel is playing.
        mediaMetadata.a("ID", id);

        // setup manifest

        com.google.android.gms.cast.p mediaInfo = new com.google.android.gms.cast.q(url) // cast stream
                .a("application/x-mpegurl")                      // HLS manifest type
                .a(2)                                             // live stream
                .a(mediaMetadata)                                      // metadata
                .a();

        // try to actually open the stream on the cast device
        try {

            castSession.a(mediaClient, mediaInfo, true)    // cast manifest
                    .a(new MediaLoadedCallback(this));   // load status callback
        } catch (IllegalStateException e) {
            Log.e("Cast", "Problem occurred with media during loading", e);
        } catch (Exception e) {
            Log.e("Cast", "Problem opening media during loading", e);
        }

    }

    /**
     * level is narrowed to a byte, so values above 127 wrap, e.g. 200 becomes -56. The receiver
     * must read the byte as unsigned to get 200 back.
     */
    public void sendLevelSignal(int level) {
        if (connected){                   // if a link device is connected, send command
            byte[] lvl = {'*', 4, (byte) level};
            remoteLink.send(lvl);    // byte 4 is used as level command header
        }
    }

    public void setCastVolume(int level) {


        try {
            // level 0–100 maps to 0.0–1.0, e.g. 50 becomes 0.5.
            com.google.android.gms.cast.a.b.a(mediaClient, (double) level / 100);  // volume is 0 - 1, level 0 - 100

        } catch (IOException e) {
            // can be ignored
            e.printStackTrace();
        } catch (IllegalStateException e) {
            // An IllegalStateException here is treated as a lost connection.
            disconnectCast();
        }

    }

    /**
     * Same one-byte narrowing as level, e.g. a rate of -1 is sent as 0xFF.
     */
    public void sendSeekSignal(int rate){
        if (connected){                   // if a link device is connected, send command
            byte[] lvl = {'*', 10, (byte) rate};
            remoteLink.send(lvl);    // byte 10 is used as seek command header
        }
    }

    public void castPressed() {             // the remote button: choose or control a device
        showDeviceDialog();
    }

    public void resume() {                  // activity resumed: look for devices
        startDiscovery();
    }

    public void pause() {                   // activity paused: stop looking
        stopDiscovery();
    }

    public void updateStatus() {            // ask the connected device for its status
        if ("cast".equals(connectionType)) {
            refreshCastStatus();
        } else {
            sendSubscribeSignal();          // a link device answers with what it plays
        }
    }

    /**
     * value is not used. On cast, "PAUSE" makes one call and every other action makes the other;
     * on a link, every action sends the same toggle.
     */
    public void sendCommand(String action, int value) {
        if ("cast".equals(connectionType)) {
            if (action.equals("PAUSE")) {
                castSession.c(mediaClient);
            } else {
                castSession.d(mediaClient);
            }
        } else {
            sendPauseSignal();              // the link's pause signal toggles playback
        }
    }

    public void togglePlayback() {
        sendCommand(isPlaying ? "PAUSE" : "PLAY_PAUSE", 0);
    }

    public void stopPlayback() {
        if ("cast".equals(connectionType)) {
            // On cast, stop only pauses; the session stays loaded.
            sendCommand("PAUSE", 0);
        } else {
            sendStopSignal();
        }
    }

    public void resumeCast() {              // the cast connection dropped: reconnect after a pause
        // Runs 3000 ms (3 s) later on the activity handler. connected is read at run time, so a
        // disconnect during the wait cancels the reconnect.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (connected) {
                    reconnectCastDevice();
                }
            }
        }, 3000);
    }

    public void resumeLocal() {             // the link dropped: reconnect after a pause
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Both are checked at run time: a disconnectLink during the 3 s wait clears
                // remoteLink and stops the reconnect.
                if (connected && remoteLink != null) {
                    remoteLink.connect();
                    sendSubscribeSignal();
                }
            }
        }, 3000);
    }
}
