/*
 * Builds a new plain MiniAppSearchService stub on each call from both arguments, adding null as a
 * third.
 */
package ir.zennovik.crm.intr;

public final class MiniAppSearchServiceStubFactory
        implements io.grpc.stub.d_2 {

    @Override
    public final io.grpc.stub.e_2 o(b4.g_2 channel, b4.f_2 callOptions) {
        return new MiniAppSearchServiceGrpc.MiniAppSearchServiceStub(channel, callOptions, null);
    }

}
