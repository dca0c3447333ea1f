/*
 * Holds a single static instance slot; the class declares no state or behaviour of its own.
 */
package gateway;

/**
 * Reference to the CRM single sign-on service (UserSSOService), used by AppConfig's mini-app
 * service holder. One instance per process, created under the class lock by its holder.
 */
public final class SsoGateway {
    public static SsoGateway instance;
}
