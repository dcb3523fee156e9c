package tv.welneren;

// thrown by NetworkUtils when an address can't be found
public class NetworkException extends Exception {
    public final int code;

    public NetworkException(String message, int code) {
        super(message);
        this.code = code;
    }
}
