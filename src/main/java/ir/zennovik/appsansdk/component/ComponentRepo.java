package ir.zennovik.appsansdk.component;

/**
 * A source that resolves a component name to its code and reports through RepoResponse.
 */
public abstract class ComponentRepo {
    /**
     * Reports the outcome through the callback instead of a return value.
     */
    public abstract void find(String name, RepoResponse response);

    public interface RepoResponse {
        /**
         * callback when find available code for component
         *
         * @param name component name
         * @param code component code
         */
        void onFound(String name, String code);

        /**
         * callback when not found component code
         *
         * @param name component name
         */
        void onNotFound(String name);

        /**
         * @param ex Throwable of error
         */
        void onFailure(Throwable ex);
    }
}
