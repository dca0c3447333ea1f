/*
 * Keeps one lazily created registry of ComponentRepo objects and passes each lookup to every
 * registered repo, so callers can search all repositories through one shared object.
 */
package ir.zennovik.appsansdk.component;

import java.util.ArrayList;
import java.util.List;

public class ZennovikComponentProvider {
    private static ZennovikComponentProvider instance;
    private List<ComponentRepo> componentRepoList = new ArrayList<>();

    private ZennovikComponentProvider() {}

    public static ZennovikComponentProvider getInstance() {
        if (instance == null) {
            instance = new ZennovikComponentProvider();
        }
        return instance;
    }

    /**
     * Passes the same callback to each repo in registration order, so it may hear back from
     * several repos; with no repos registered it is never called.
     */
    public void find(String name, ComponentRepo.RepoResponse response) {
        for (ComponentRepo repo : componentRepoList) {
            repo.find(name, response);
        }
    }

    /**
     * Duplicates are kept, so a repo registered twice is asked twice; unregistering removes one
     * occurrence.
     */
    public void registerComponentRepo(ComponentRepo componentRepo) {
        componentRepoList.add(componentRepo);
    }

    public void unregisterComponentRepo(ComponentRepo componentRepo) {
        componentRepoList.remove(componentRepo);
    }
}
