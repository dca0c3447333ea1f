/*
 * Creates a SuperAppServiceGrpc.SuperAppServiceBlockingStub from the two arguments of o, passing
 * null as the stub's third constructor argument.
 */
package ir.zennovik.crm.intr;

import b4.f_2;
import b4.g_2;

public final class SuperAppServiceBlockingStubFactory implements io.grpc.stub.d_2 {
    @Override
    public final io.grpc.stub.e_2 o(g_2 channel, f_2 callOptions) {
        return new SuperAppServiceGrpc.SuperAppServiceBlockingStub(channel, callOptions, null);
    }
}
