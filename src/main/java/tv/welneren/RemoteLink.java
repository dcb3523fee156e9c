/*
 * Socket setup, sends and closes all run in call order on one single-thread executor, so a send
 * queued after connect() uses the socket that connect made. Reading runs on its own thread per
 * connect(), because reads block. connect() picks discovery or a TCP link by whether address is
 * null when its task runs. disconnect() sets closed first, so the read failure its close causes is
 * not reported as a lost link.
 */
package tv.welneren;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// the phone's side of the link. Without an address it broadcasts discovery datagrams and reports each TV
// that answers (200, {address, type, name, now playing}); with one it connects, sends commands
// ('*', command[, value]) and reports each update ('+', state, value) as message state, arg1 = value.
// A lost connection is message 99.
public class RemoteLink {
    // where discovery broadcasts go; null: the broadcast address of the Wi-Fi network
    public static String broadcastAddress = null;

    /**
     * Read by connect's task, by read() and by lost(), so it must be set before connect().
     */
    public String address = null;
    private final Context context;
    private final Handler handler;
    private final ExecutorService sender = Executors.newSingleThreadExecutor();
    private DatagramSocket discovery;
    private Socket socket;
    /**
     * Volatile because the caller writes it and the reader thread reads it in lost().
     */
    private volatile boolean closed = false;

    public RemoteLink(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void connect() {
        closed = false;
        sender.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (address == null) {
                        // An unbound socket gets an ephemeral port, TVs answer to it, and read()
                        // receives on it.
                        discovery = new DatagramSocket();
                        discovery.setBroadcast(true);
                    } else {
                        socket = new Socket(address, DeviceLink.port);
                    }
                    // Captured now, so a later connect() that replaces socket does not change
                    // which socket this reader checks.
                    final Socket own = socket;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            read(own);
                        }
                    }).start();
                } catch (IOException e) {
                    Log.e("Link", "Could not connect", e);
                    lost();
                }
            }
        });
    }

    // reads the answers of the TVs found, or the updates of the connected TV on its own socket
    private void read(Socket own) {
        try {
            // A null address selects the discovery loop, in which in stays null.
            DataInputStream in = address == null ? null : new DataInputStream(own.getInputStream());
            byte[] buffer = new byte[1024];
            while (true) {
                if (in == null) {
                    DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                    discovery.receive(packet);
                    // The limit of 3 keeps later newlines in the last field: "android-tv\nM\nA\nB"
                    // gives {"android-tv", "M", "A\nB"}. An answer with fewer than three parts is
                    // ignored.
                    String[] answer = new String(packet.getData(), 0, packet.getLength(), "UTF-8").split("\n", 3);
                    if (answer.length == 3) {
                        handler.sendMessage(handler.obtainMessage(200, new String[]{
                                packet.getAddress().getHostAddress(), answer[0], answer[1], answer[2]}));
                    }
                } else if (in.readByte() == '+') {
                    int state = in.readUnsignedByte();
                    // The state byte is unsigned and becomes msg.what. The value is signed, so
                    // '+', 3, 200 gives what 3 and arg1 -56.
                    handler.sendMessage(handler.obtainMessage(state, in.readByte(), 0));
                }
            }
        } catch (IOException e) {
            // Closing a socket makes its blocked read throw, and isClosed tells that case apart.
            // With own null, a failed discovery receive still reaches lost(), which ignores it
            // while address is null.
            if (own == null || !own.isClosed()) {      // not the socket that disconnect() closed
                lost();
            }
        }
    }

    // the link to the TV went down without being closed here
    private void lost() {
        // Discovery failures, and failures after disconnect(), send nothing.
        if (!closed && address != null) {
            handler.sendEmptyMessage(99);
        }
    }

    public void send(final byte[] data) {
        sender.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // In discovery mode, or when no connection was ever made, the data is dropped.
                    if (socket != null) {
                        socket.getOutputStream().write(data);
                    }
                } catch (IOException e) {
                    Log.e("Link", "Could not send", e);
                }
            }
        });
    }

    public void sendBroadcast(final byte[] data) {
        sender.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String target = broadcastAddress;
                    if (target == null) {
                        // Without a set broadcastAddress, NetworkUtils supplies the target. Its
                        // NetworkException is logged like an I/O error.
                        target = new NetworkUtils(context).getAddress(1);
                    }
                    // Before connect() has made the discovery socket, nothing is sent.
                    if (discovery != null) {
                        discovery.send(new DatagramPacket(data, data.length, InetAddress.getByName(target), DeviceLink.port));
                    }
                } catch (IOException | NetworkException e) {
                    Log.e("Link", "Could not search for devices", e);
                }
            }
        });
    }

    public void disconnect() {
        // It is set before the close is queued, so lost() already sees it when the reader fails.
        closed = true;
        sender.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (discovery != null) {
                        discovery.close();
                    }
                    if (socket != null) {
                        socket.close();
                    }
                } catch (IOException e) {
                    Log.e("Link", "Could not close", e);
                }
            }
        });
    }
}
