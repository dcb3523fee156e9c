/*
 * start() runs one of two blocking loops on a background thread. One is a UDP loop that replies to
 * each discovery datagram on the port. The other is a TCP server that gives each accepted phone
 * its own reader thread. Each reader registers its socket in the concurrent map under "host:port",
 * so send() can write to it from another thread, and turns the commands it parses into handler
 * messages. When a phone's stream fails, its entry leaves the map and, on the handler's thread,
 * the ids list.
 */
package tv.welneren;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// the TV's side of the link. A discoverer answers discovery broadcasts with the TV's type, name and
// channel; a server accepts phones, reports a subscribing phone (1001, obj = its id) and a channel
// command (1004, obj = the index) and play/pause (1005), and send() writes to a phone.
public class DeviceLink {
    // the port of the link, for discovery datagrams and for connections
    public static int port = 4729;

    private final Context context;
    private final Handler handler;
    private final boolean discoverer;
    private final List ids;
    /**
     * It is concurrent because reader threads add and remove entries while send() reads it from
     * callers' threads.
     */
    private final Map<String, Socket> phones = new ConcurrentHashMap<>();

    public DeviceLink(Context context, Handler handler, boolean discoverer) {
        this.context = context;
        this.handler = handler;
        this.discoverer = discoverer;
        this.ids = null;
    }

    public DeviceLink(Context context, Handler handler, List ids) {
        this.context = context;
        this.handler = handler;
        this.discoverer = false;
        this.ids = ids;
    }

    public void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (discoverer) {
                        answerDiscovery();
                    } else {
                        acceptPhones();
                    }
                } catch (IOException e) {
                    Log.e("Link", "Link stopped", e);
                }
            }
        }).start();
    }

    private void answerDiscovery() throws IOException {
        try (DatagramSocket socket = new DatagramSocket(port)) {
            // A request longer than 64 bytes is cut to 64 and then fails the equality check, so it
            // gets no answer.
            byte[] buffer = new byte[64];
            while (true) {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                socket.receive(packet);
                if (new String(packet.getData(), 0, packet.getLength(), "UTF-8").equals("link_nm_remote")) {
                    // The answer is three lines: type, model and channel name. RemoteLink splits
                    // it into at most three parts, so a newline inside the name stays in the last
                    // one.
                    byte[] answer = ("android-tv\n" + Build.MODEL + "\n" + nowPlaying()).getBytes("UTF-8");
                    // The reply goes to the sender's address and port, the unbound socket on which
                    // RemoteLink's reader receives.
                    socket.send(new DatagramPacket(answer, answer.length, packet.getSocketAddress()));
                }
            }
        }
    }

    private String nowPlaying() {
        try {
            // Any RuntimeException, including a context that is not a Video, gives an empty name.
            return ((Video) context).getCurrentChannelName();
        } catch (RuntimeException e) {
            return "";       // nothing is playing yet
        }
    }

    private void acceptPhones() throws IOException {
        try (ServerSocket server = new ServerSocket()) {
            // setReuseAddress must be set before bind. It lets the port be bound again soon after
            // an earlier server on it closed.
            server.setReuseAddress(true);
            server.bind(new InetSocketAddress(port));
            while (true) {
                final Socket phone = server.accept();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        readCommands(phone);
                    }
                }).start();
            }
        }
    }

    private void readCommands(Socket phone) {
        // The remote address and port form the id, so two connections from one phone get different
        // ids.
        final String id = phone.getInetAddress().getHostAddress() + ":" + phone.getPort();
        phones.put(id, phone);
        try (phone) {
            DataInputStream in = new DataInputStream(phone.getInputStream());
            while (true) {
                // Bytes up to the next '*' are skipped, which resyncs the reader after stray
                // bytes.
                if (in.readByte() != '*') {
                    continue;
                }
                // An unmatched command is dropped, and any bytes that follow it are then skipped
                // as non-'*' bytes.
                int command = in.readUnsignedByte();
                if (command == 100) {
                    handler.sendMessage(handler.obtainMessage(1001, id));
                } else if (command == 2) {
                    handler.sendMessage(handler.obtainMessage(1005));
                } else if (command == 4) {
                    // The index is a single unsigned byte, 0..255, boxed as the message's obj.
                    handler.sendMessage(handler.obtainMessage(1004, in.readUnsignedByte()));
                } else if (command == 10) {
                    // The value byte is consumed so it is not taken as the start of the next
                    // command.
                    in.readByte();   // volume: the TV keeps its own
                }
            }
        } catch (IOException e) {
            phones.remove(id);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The removal is posted so the list is only changed on the handler's thread.
                    ids.remove(id);
                }
            });
        }
    }

    public void send(String id, byte[] payload) {
        // An id never seen, or already removed, writes nothing.
        Socket phone = phones.get(id);
        try {
            if (phone != null) {
                phone.getOutputStream().write(payload);
            }
        } catch (IOException e) {
            // A failed write only logs, and the entry stays until its reader fails.
            Log.e("Link", "Could not send to " + id, e);
        }
    }
}
