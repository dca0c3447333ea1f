/*
 * Decorates a ComponentRepo.RepoResponse: found XML is saved via ComponentManager before the
 * wrapped callback sees it, while not-found and failure results pass straight through.
 */
package ir.zennovik.appsansdk;

import ir.zennovik.appsansdk.component.ComponentRepo;

public final class ManagerRepoResponse implements ComponentRepo.RepoResponse {
    public final ComponentRepo.RepoResponse delegate;
    public final ComponentManager manager;

    public ManagerRepoResponse(ComponentManager manager, ComponentRepo.RepoResponse repoResponse) {
        this.manager = manager;
        this.delegate = repoResponse;
    }

    @Override
    public final void onFound(String domain, String xml) {
        // Saving runs first; if it throws, the delegate never hears of the result.
        this.manager.saveComponentToDb(domain, xml);
        this.delegate.onFound(domain, xml);
    }

    @Override
    public final void onNotFound(String domain) {
        this.delegate.onNotFound(domain);
    }

    /**
     * Failures are passed on to the delegate.
     */
    @Override
    public final void onFailure(Throwable t) {
        this.delegate.onFailure(t);
    }
}
