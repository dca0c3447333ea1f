/*
 * Starts a StandInServer on free loopback ports with a fixed OTP, and points ApiClient and
 * AppConfig at its gRPC port over plaintext. The test requests an OTP, logs in with it, and gives
 * the token to the SDK. It then submits a comment through CommentBottomSheetDialog and reads it
 * back with the comment service, checking text, rating and author. Teardown closes the client
 * channel before the server and clears the settings and singletons so other tests rebuild them.
 */
package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import app.comments.CommentBottomSheetDialog;
import app.remote.ApiClient;
import app.remote.AppConfig;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.SettableFuture;

import ir.zennovik.appsansdk.Zennovik;
import ir.zennovik.crm.intr.Comment;
import ir.zennovik.crm.intr.GetCommentsRequest;
import ir.zennovik.crm.intr.GetCommentsResponse;
import ir.zennovik.crm.intr.Offer;
import ir.zennovik.crm.intr.sso.LoginOtpResponse;
import ir.zennovik.crm.intr.sso.LoginRequest;

import java.util.Properties;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** OTP login and a comment round trip through the app's own client classes against the stand-in backend on loopback. */
@RunWith(RobolectricTestRunner.class)
public class StandInServerTest {

    /**
     * The server is told to accept this OTP, and the login below sends it.
     */
    private static final String OTP = "246810";
    private static final String USER = "0012345679";   // seed.json

    private StandInServer server;

    @Before
    public void start() throws Exception {
        Properties settings = new Properties();
        // Port 0 makes the server take free ports; grpcPort reports the one bound.
        settings.setProperty("standin.grpcPort", "0");
        settings.setProperty("standin.httpPort", "0");
        settings.setProperty("standin.otp", OTP);
        server = StandInServer.start(settings);
        System.setProperty(ApiClient.HOST_SETTING, "127.0.0.1");
        System.setProperty(ApiClient.PORT_SETTING, String.valueOf(server.grpcPort()));
        System.setProperty(AppConfig.PLAINTEXT_SETTING, "true");
        // Dropping the cached instances makes them read the settings just written.
        AppConfig.instance = null;
        ApiClient.instance = null;
    }

    @After
    public void stop() {
        // getInstance builds a client if the test never did, so there is always a channel to close
        // here.
        ApiClient.getInstance().channel.shutdownNow();
        ApiClient.instance = null;
        AppConfig.instance = null;
        System.clearProperty(ApiClient.HOST_SETTING);
        System.clearProperty(ApiClient.PORT_SETTING);
        System.clearProperty(AppConfig.PLAINTEXT_SETTING);
        // The server goes last, after its client channel is closed.
        server.close();
    }

    @Test
    public void otpLoginThenACommentIsSavedAndReadBack() throws Throwable {
        // A plain activity gives the dialog a context and a fragment manager.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Zennovik.with(activity, "ZENNOVIK_APP_ID");   // as LoginActivity

        // the national-code step (BannerClickListener), then the OTP step (OtpSubmitListener, LoginResultHandler)
        SettableFuture<LoginOtpResponse> otp = SettableFuture.create();
        // The callback result is passed into a future so the test can block on it with a timeout.
        AppConfig.getInstance().miniAppService.requestOtp(USER, new FutureCallback<LoginOtpResponse>() {
            @Override public void onSuccess(LoginOtpResponse r) { otp.set(r); }
            @Override public void onFailure(Throwable t) { otp.setException(t); }
        });
        // The seeded user must be reported as registered before the login step.
        assertTrue(otp.get(10, TimeUnit.SECONDS).getRegistered());
        String token = ApiClient.getInstance().userSsoService
                .login(LoginRequest.newBuilder().setUsername(USER).setOtp(OTP).build()).get(10, TimeUnit.SECONDS).getAccessToken();
        // Setting the token makes the later comment go out as the logged-in user, whose name is
        // checked on the read-back.
        Zennovik.getInstance().setToken(token);

        // the comment sheet's apply button with two stars and a text
        CommentBottomSheetDialog dialog = new CommentBottomSheetDialog();
        // The dialog reads these fields; the offer's mini-app name is where the comment is filed
        // and later read from.
        dialog.comment = Comment.getDefaultInstance();
        dialog.offer = Offer.newBuilder().setMiniAppName("hello").build();
        dialog.show(activity.getSupportFragmentManager(), "comment");
        // Runs the dialog's pending work so its view and binding exist before the clicks.
        shadowOf(Looper.getMainLooper()).idle();
        // The second star sets a rating of 2, asserted on the read-back.
        dialog.binding.star2.performClick();
        dialog.binding.editComment.setText("خوب بود");
        dialog.binding.applyButton.performClick();
        // Waits up to 100 × 50 ms, about 5 seconds, idling the main looper each time so the
        // reply's main-thread callback can set submitted.
        for (int i = 0; i < 100 && !dialog.submitted; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(dialog.submitted);

        // read back as the comments sheet does
        GetCommentsResponse page = ApiClient.getInstance().commentService
                .getComments(GetCommentsRequest.newBuilder().setLastId(0).setMiniAppName("hello").build()).get(10, TimeUnit.SECONDS);
        // The new comment is expected as the page's first entry.
        Comment mine = page.getComments(0);
        assertEquals("خوب بود", mine.getComment());
        assertEquals(2, mine.getRate());
        assertEquals("سارا احمدی", mine.getUsername());
    }
}
