/*
 * Builds a new MiniAppSearchService blocking stub on each call from both arguments, with null as a
 * third constructor argument.
 */
package ir.zennovik.crm.intr;

public final class MiniAppSearchServiceBlockingStubFactory
        implements io.grpc.stub.d_2 {

    @Override
    public final io.grpc.stub.e_2 o(b4.g_2 channel, b4.f_2 callOptions) {
        return new MiniAppSearchServiceGrpc.MiniAppSearchServiceBlockingStub(channel, callOptions, null);
    }

}
