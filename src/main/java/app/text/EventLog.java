/*
 * A process-wide buffer that keeps the 20 most recent Drawee events; toString lists them oldest
 * first.
 */
package app.text;

import com.facebook.drawee.components.DraweeEventTracker;

import java.util.concurrent.ArrayBlockingQueue;

public final class EventLog {

  public static final boolean ENABLED = true;
  public static final EventLog INSTANCE = new EventLog();
  public final ArrayBlockingQueue<DraweeEventTracker.Event> events = new ArrayBlockingQueue<>(20);

  public final void record(final DraweeEventTracker.Event event) {
    if (!ENABLED) {
      return;
    }
    // Drops the oldest event before adding the 21st, which keeps the queue at no more than 20
    // entries.
    if (events.size() + 1 > 20) {
      events.poll();
    }
    events.add(event);
  }

  @Override
  public final String toString() {
    return events.toString();
  }
}
