package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.Empty;

import io.grpc.ManagedChannel;
import io.grpc.ManagedChannelBuilder;
import io.grpc.Metadata;
import io.grpc.Status;
import io.grpc.StatusRuntimeException;
import io.grpc.stub.AbstractStub;
import io.grpc.stub.MetadataUtils;

import ir.zennovik.crm.intr.Comment;
import ir.zennovik.crm.intr.CommentServiceGrpc;
import ir.zennovik.crm.intr.GetCommentsRequest;
import ir.zennovik.crm.intr.GetCommentsResponse;
import ir.zennovik.crm.intr.GetOfferByNameRequest;
import ir.zennovik.crm.intr.GetUserCommentsRequest;
import ir.zennovik.crm.intr.Offer;
import ir.zennovik.crm.intr.OfferServiceGrpc;
import ir.zennovik.crm.intr.sso.LoginOtpRequest;
import ir.zennovik.crm.intr.sso.LoginRequest;
import ir.zennovik.crm.intr.sso.LoginResponse;
import ir.zennovik.crm.intr.sso.UserSSOServiceGrpc;

import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** OTP login and a comment round trip through the app's own gRPC client classes against the stand-in backend on loopback. */
public class StandInServerTest {

    private static final String OTP = "246810";
    private static final String USER = "0012345679";   // seed.json

    private StandInServer server;
    private ManagedChannel channel;

    @Before
    public void start() throws Exception {
        Properties settings = new Properties();
        settings.setProperty("standin.grpcPort", "0");
        settings.setProperty("standin.httpPort", "0");
        settings.setProperty("standin.otp", OTP);
        server = StandInServer.start(settings);
        channel = ManagedChannelBuilder.forAddress("127.0.0.1", server.grpcPort()).usePlaintext().build();
    }

    @After
    public void stop() {
        channel.shutdownNow();
        server.close();
    }

    private static <S extends AbstractStub<S>> S with(S stub, String token) {
        Metadata headers = new Metadata();
        headers.put(StandInServer.AUTHORIZATION, token);
        headers.put(StandInServer.CLIENT_KEY, "ZENNOVIK_APP_ID");
        return stub.withInterceptors(MetadataUtils.newAttachHeadersInterceptor(headers));
    }

    private String login() {
        UserSSOServiceGrpc.UserSSOServiceBlockingStub sso = with(UserSSOServiceGrpc.newBlockingStub(channel), "");
        assertTrue(sso.loginOtp(LoginOtpRequest.newBuilder().setUsername(USER).build()).getRegistered());
        return sso.login(LoginRequest.newBuilder().setUsername(USER).setOtp(OTP).build()).getAccessToken();
    }

    @Test
    public void otpLoginGivesTokensAndAWrongCodeFails() {
        UserSSOServiceGrpc.UserSSOServiceBlockingStub sso = with(UserSSOServiceGrpc.newBlockingStub(channel), "");
        sso.loginOtp(LoginOtpRequest.newBuilder().setUsername(USER).build());
        StatusRuntimeException wrong = assertThrows(StatusRuntimeException.class,
                () -> sso.login(LoginRequest.newBuilder().setUsername(USER).setOtp("000000").build()));
        assertEquals(Status.Code.INTERNAL, wrong.getStatus().getCode());
        assertEquals(AccountServices.LOGIN_FAILED, wrong.getStatus().getDescription());

        LoginResponse tokens = sso.login(LoginRequest.newBuilder().setUsername(USER).setOtp(OTP).build());
        assertFalse(tokens.getAccessToken().isEmpty());
        assertEquals("09120000001", with(UserSSOServiceGrpc.newBlockingStub(channel), tokens.getAccessToken())
                .getProfile(Empty.getDefaultInstance()).getMobile());
        // the code is used up
        assertThrows(StatusRuntimeException.class, () -> sso.login(LoginRequest.newBuilder().setUsername(USER).setOtp(OTP).build()));
    }

    @Test
    public void aCommentIsStoredPagedAndRatesTheOffer() {
        String token = login();
        CommentServiceGrpc.CommentServiceBlockingStub comments = with(CommentServiceGrpc.newBlockingStub(channel), token);
        comments.saveComment(Comment.newBuilder().setId(0).setMiniAppName("hello").setUsername("").setRate(2).setComment("خوب بود").build());

        GetCommentsResponse page = comments.getComments(GetCommentsRequest.newBuilder().setLastId(0).setMiniAppName("hello").build());
        assertEquals(2, page.getCommentsCount());
        Comment mine = page.getComments(0);
        assertEquals("خوب بود", mine.getComment());
        assertEquals("سارا احمدی", mine.getUsername());
        assertEquals(mine.getId(), comments.getUserComment(GetUserCommentsRequest.newBuilder().setMiniAppName("hello").build()).getId());
        // the next page holds what is older than the last id seen
        GetCommentsResponse older = comments.getComments(GetCommentsRequest.newBuilder().setLastId((int) mine.getId()).setMiniAppName("hello").build());
        assertEquals(1, older.getCommentsCount());
        assertEquals("ساده و خوب", older.getComments(0).getComment());

        Offer offer = with(OfferServiceGrpc.newBlockingStub(channel), token).getOfferByName(GetOfferByNameRequest.newBuilder().setMiniAppName("hello").build());
        assertEquals(3.0f, offer.getInfo().getRate(), 0.001f);   // (4 + 2) / 2
    }
}
