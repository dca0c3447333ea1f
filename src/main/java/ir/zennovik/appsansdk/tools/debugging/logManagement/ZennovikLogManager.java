/*
 * Keeps log entries for the process in one shared instance, which getInstance creates on its first
 * call. Entries go into a list whose add methods call every registered listener, so each add
 * helper is also an event source. getLogList(mode) returns a filtered copy. reset empties the list
 * through clear, which does not go through the overridden add methods and calls no listener.
 */
package ir.zennovik.appsansdk.tools.debugging.logManagement;

import java.util.ArrayList;

public class ZennovikLogManager
{

    /**
     * add(index, obj) notifies after inserting, while add(obj) notifies before appending. A
     * listener that reads the list inside logAdded therefore sees the new entry in the first case
     * but not in the second.
     */
    private ArrayList<ZennovikLog> logList = new ArrayList<ZennovikLog>()
    {
        @Override
        public void add(int index, ZennovikLog object)
        {
            super.add(index, object);
            for(LogListener listener: logListeners)
            {
                listener.logAdded(object);
            }
        }
        @Override
        public boolean add(ZennovikLog zennovikLog)
        {
            for(LogListener listener: logListeners)
            {
                listener.logAdded(zennovikLog);
            }
            return super.add(zennovikLog);
        }
    };

    private static ZennovikLogManager instance;
    /**
     * Listeners are called in registration order, and a listener added twice is called twice for
     * each entry.
     */
    private final ArrayList<LogListener> logListeners = new ArrayList<>();

    public void addError(ZennovikLog zennovikLog)
    {
        logList.add(zennovikLog);
    }
    public void addLog(ZennovikLog zennovikLog)
    {
        logList.add(zennovikLog);
    }
    /**
     * Returns the live list, so adds made through it also reach the listeners.
     */
    public ArrayList<ZennovikLog> getLogList()
    {
        return logList;
    }
    public void addError(String errorMessage)
    {
        logList.add(new ZennovikLog(errorMessage, LogMode.errors));
    }
    public void addLog(String message)
    {
        logList.add(new ZennovikLog(message, LogMode.logs));
    }
    public ArrayList<ZennovikLog> getLogList(LogMode mode)
    {
        ArrayList<ZennovikLog> result = new ArrayList<>();
        for(ZennovikLog log : logList)
        {
            // Null entries are skipped, and mode all keeps every non-null entry.
            if(log!=null && (log.getMode()==mode || mode==LogMode.all))
            {
                result.add(log);
            }
        }
        return result;
    }

    public static ZennovikLogManager getInstance()
    {
        if(instance==null)
            instance = new ZennovikLogManager();
        return instance;
    }
    public void addLogListener(LogListener listener)
    {
        logListeners.add(listener);
    }
    public void addWarning(String message)
    {
        logList.add(new ZennovikLog(message, LogMode.warnings));
    }
    /**
     * Counts every entry, whatever its mode.
     */
    public int errorCount()
    {
        return logList.size();
    }

    public void removeLogListener(LogListener listener)
    {
        logListeners.remove(listener);
    }

    public void reset()
    {
        logList.clear();
    }
}
