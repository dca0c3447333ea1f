// Stand-in for androidx.room.rxjava3.EmptyResultSetException (androidx.room:room-rxjava3 is served on Google's Maven only).
package androidx.room.rxjava3;

/** Thrown when a query that must return a row (a Single) returned none. */
public class EmptyResultSetException extends RuntimeException {
    public EmptyResultSetException(String message) {
        super(message);
    }
}
