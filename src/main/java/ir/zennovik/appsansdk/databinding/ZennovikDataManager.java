/*
 * Shared single instance, created on the first getInstance call, offering add, get and remove
 * operations that take a data name.
 */
package ir.zennovik.appsansdk.databinding;

public class ZennovikDataManager {


    private static ZennovikDataManager instance;

    private ZennovikDataManager() {

    }

    public static ZennovikDataManager getInstance() {
        if (instance == null) {
            instance = new ZennovikDataManager();
        }
        return instance;
    }


    public void addData(String name, Object value) {


    }


    public Object getData(String name) {

        return null;
    }

    public void removeData(String name) {


    }

}
