/*
 * d wraps the given helper in a RoundRobinBalancer, n reports true and m returns the fixed value
 * 5.
 */
package app.roundrobin;

import b4.B_2;
import b4.S_2;
import b4.T_2;
import b4.k0_2;

import java.util.Map;

/**
 * Provides the {@code round_robin} load-balancing policy.
 */
public final class RoundRobinProvider extends T_2 {

    public static final int defaultIndex = 0;

    @Override
    public boolean n() {
        return true;
    }

    @Override
    public int m() {
        return 5;
    }

    @Override
    public String l() {
        return "round_robin";
    }

    @Override
    public final S_2 d(B_2 helper) {
        return new RoundRobinBalancer(helper);
    }

    @Override
    public k0_2 o(Map rawLoadBalancingPolicyConfig) {
        return new k0_2("no service config");
    }
}
