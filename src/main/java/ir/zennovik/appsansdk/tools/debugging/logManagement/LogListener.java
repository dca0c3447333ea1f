/*
 * Observer contract for log entries being added and for the log list being cleared.
 */
package ir.zennovik.appsansdk.tools.debugging.logManagement;

public interface LogListener
{
    void logAdded(ZennovikLog log);
    void logsCleared();
}
