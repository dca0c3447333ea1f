/*
 * Holds one connectivity state: whether a connection exists, whether it is weak, and a message.
 * The no-argument constructor gives an event with onSuccess true and every other field at its
 * default. The three-argument constructor leaves onSuccess false.
 */
package ir.zennovik.appsansdk.models;

public class ConnectivityEvent {

    private boolean isConnected;
    private boolean isWeak;
    private String message;

    private boolean onSuccess;

    public ConnectivityEvent() {
        onSuccess = true;
    }

    public ConnectivityEvent(boolean isConnected, boolean isWeak, String message) {
        this.isConnected = isConnected;
        this.isWeak = isWeak;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public boolean isConnected() {
        return isConnected;
    }

    public boolean isOnSuccess() {
        return onSuccess;
    }

    public boolean isWeak() {
        return isWeak;
    }

    public void setConnected(boolean connected) {
        isConnected = connected;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
