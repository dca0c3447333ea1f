/*
 * Caches named component content in the SDK's component database and serves it back. loadComponent
 * answers from a stored row when that row is recent enough. Otherwise it asks
 * ZennovikComponentProvider and wraps the caller's response with this manager. saveComponentToDb
 * inserts or updates the row for a name.
 */
package ir.zennovik.appsansdk;

import ir.zennovik.appsansdk.component.ZennovikComponentProvider;
import ir.zennovik.appsansdk.component.ComponentRepo;
import ir.zennovik.appsansdk.database.models.ComponentDataModel;

public class ComponentManager {
    /**
     * Created lazily by getInstance without locking.
     */
    private static ComponentManager instance;

    public static ComponentManager getInstance(){
        if(instance == null){
            instance = new ComponentManager();
        }
        return instance;
    }

    /**
     * Looks the name up first so each component name keeps one row. lastUpdate is stamped with the
     * current time for the freshness test in loadComponent.
     */
    void saveComponentToDb(String name, String content){
        ComponentDataModel component = Zennovik.getInstance().getComponentDatabase().componentDao().find(name);
        boolean isNew = false;
        if (component == null)
        {
            isNew = true;
            component = new ComponentDataModel();
            component.componentName = name;

        }
        component.content = content;
        component.lastUpdate = System.currentTimeMillis();
        if (isNew)
            Zennovik.getInstance().getComponentDatabase().componentDao().insert(component);
        else
            Zennovik.getInstance().getComponentDatabase().componentDao().update(component);
    }

    public void loadComponent(String componentName, boolean ignoreDatabase, final ComponentRepo.RepoResponse response){
        ComponentDataModel model = null;
        if (!ignoreDatabase)
            model = Zennovik.getInstance().getComponentDatabase().componentDao().find(componentName);

        // Age is measured in milliseconds. A row updated 200000 ms ago is returned directly, while
        // one updated 300000 ms ago is fetched again.
        if(model != null && System.currentTimeMillis() - model.lastUpdate <= 259200L){
            response.onFound(componentName, model.content);
        }
        else{
            ZennovikComponentProvider.getInstance().find(componentName, new ManagerRepoResponse(this, response));
        }
    }
}
