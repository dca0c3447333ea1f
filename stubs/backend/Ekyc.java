// Stand-in for eKYC: the CRM's ir.zennovik.crm.intr.EKYCService (GenerateToken, GetTokenData) and the
// eKYC provider's REST API under /api/Inquiry/ (served by Http). A token is a signed JWT-shaped
// value that goes Generated -> Set -> ImageSent -> Verified -> Accepted/Rejected, or Aborted.
package backend;

import static backend.StandInServer.answer;
import static backend.StandInServer.caller;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import io.grpc.Status;
import io.grpc.stub.StreamObserver;

import ir.zennovik.crm.intr.EKYCDataInquiryRequest;
import ir.zennovik.crm.intr.EKYCDataInquiryResponse;
import ir.zennovik.crm.intr.EKYCServiceGrpc;
import ir.zennovik.crm.intr.EKYCTokenRequest;
import ir.zennovik.crm.intr.EKYCTokenResponse;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

// The observers are raw so that these methods override both the generated service base and the
// first commit's EKYCServiceGrpc, whose AsyncService methods take a raw StreamObserver.
@SuppressWarnings("rawtypes")
final class Ekyc extends EKYCServiceGrpc.EKYCServiceImplBase {

    enum State { GENERATED, SET, IMAGE_SENT, VERIFIED, ACCEPTED, REJECTED, ABORTED }

    static final class Token {
        String value;
        String signature;
        String bearer;
        String owner;
        String miniAppName;
        String callbackUrl;
        String orderId;
        long created;
        long expires;
        long responded;
        State state = State.GENERATED;
        byte[] image;
        JsonObject client;
        String resultMessage = "";
    }

    private final Store store;
    private final Supplier<String> address;
    private final Map<String, Token> tokens = new LinkedHashMap<>();
    private final byte[] key = new byte[32];

    Ekyc(Store store, Supplier<String> address) {
        this.store = store;
        this.address = address;
        new SecureRandom().nextBytes(key);
    }

    private String sign(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String base64Url(String json) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(json.getBytes(StandardCharsets.UTF_8));
    }

    private String callerCode() {
        return store.seed.ekycProvider.has("CallerCode") ? store.seed.ekycProvider.get("CallerCode").getAsString() : "";
    }

    /** A token for the caller; serverAddress is this stand-in's own eKYC endpoint. */
    @Override
    public void generateToken(EKYCTokenRequest request, StreamObserver observer) {
        answer(store, observer, () -> {
            Token t = new Token();
            t.owner = caller();
            t.miniAppName = request.getMiniAppName();
            t.callbackUrl = request.getCallbackUrl();
            t.orderId = String.valueOf(store.nextId());
            t.created = System.currentTimeMillis();
            JsonElement seconds = store.seed.ekycProvider.get("TokenExpirationSecounds");
            t.expires = t.created + (seconds != null ? seconds.getAsLong() : 600) * 1000;
            JsonObject payload = new JsonObject();
            payload.addProperty("callerCode", callerCode());
            payload.addProperty("orderId", t.orderId);
            payload.addProperty("scope", request.getScope());
            payload.addProperty("cardSerialNo", request.getCardSerialNo());
            payload.addProperty("iat", t.created / 1000);
            payload.addProperty("exp", t.expires / 1000);
            String unsigned = base64Url("{\"alg\":\"HS256\",\"typ\":\"JWT\"}") + "." + base64Url(payload.toString());
            t.value = unsigned + "." + sign(unsigned);
            t.signature = sign("signature:" + t.value);
            t.bearer = "Bearer " + store.randomToken();
            tokens.put(t.value, t);
            return EKYCTokenResponse.newBuilder().setTokenValue(t.value).setTokenSignature(t.signature)
                    .setServerAddress(address.get()).setBearerToken(t.bearer).setOrderId(t.orderId).build();
        });
    }

    /** The caller's tokens of the mini-app (authenticationData > 0 picks one order id). */
    @Override
    public void getTokenData(EKYCDataInquiryRequest request, StreamObserver observer) {
        answer(store, observer, () -> {
            String user = caller();
            EKYCDataInquiryResponse.Builder response = EKYCDataInquiryResponse.newBuilder().setResponseCode("0").setResponseMessage("OK");
            for (Token t : tokens.values()) {
                if (t.owner.equals(user) && t.miniAppName.equals(request.getMiniAppName())
                        && (request.getAuthenticationData() <= 0 || t.orderId.equals(String.valueOf(request.getAuthenticationData())))) {
                    response.addResult(EKYCDataInquiryResponse.Result.newBuilder().setDataType("Selfie")
                            .setInsertDateTime(Instant.ofEpochMilli(t.created).toString())
                            .setData(t.image != null ? Base64.getEncoder().encodeToString(t.image) : "")
                            .setCallerCode(callerCode()).setOrderId(t.orderId).setTokenStatus(t.state.name())
                            .setAcceptanceStatus(t.state == State.ACCEPTED ? "Accepted" : t.state == State.REJECTED ? "Rejected" : "Pending")
                            .setAuthenticationErrorCode(t.state == State.REJECTED ? "1" : "0").setAuthenticationErrorMessage(t.resultMessage)
                            .setRequestDateTime(Instant.ofEpochMilli(t.created).toString())
                            .setResponseDateTime(t.responded > 0 ? Instant.ofEpochMilli(t.responded).toString() : ""));
                }
            }
            if (response.getResultCount() == 0) {
                throw Status.NOT_FOUND.withDescription("اطلاعات احراز هویتی یافت نشد").asRuntimeException();
            }
            return response.build();
        });
    }

    /** One POST of the provider's REST API; the caller holds the store's lock. */
    Http.Reply inquiry(String method, JsonObject body, String authorization) {
        try {
            return dispatch(method, body, authorization);
        } catch (Failure f) {
            return failure(f.getMessage());
        }
    }

    private Http.Reply dispatch(String method, JsonObject body, String authorization) {
        switch (method) {
            case "GetTokenProviderProperties": {
                if (!text(body, "callerCode").equals(callerCode())) {
                    // this reply's Exception is a string (ResultOfProvider)
                    return envelope(1, "کد فراخواننده نامعتبر است", JsonNull.INSTANCE, new JsonPrimitive("کد فراخواننده نامعتبر است"));
                }
                for (Token t : tokens.values()) {
                    if (t.bearer.equals(authorization) && t.expires > System.currentTimeMillis()) {
                        return envelope(0, "OK", store.seed.ekycProvider.deepCopy(), JsonNull.INSTANCE);
                    }
                }
                return unauthorized();
            }
            case "SetToken": {
                Token t = live(text(body, "tokenValue"));
                if (!t.bearer.equals(authorization)) {
                    return unauthorized();
                }
                if (!t.signature.equals(text(body, "tokenSignature")) || t.state.compareTo(State.SET) > 0) {
                    return failure("توکن نامعتبر است");
                }
                t.state = State.SET;
                JsonObject result = new JsonObject();
                result.addProperty("CallerCode", callerCode());
                result.addProperty("OrderID", t.orderId);
                result.addProperty("Status", t.state.ordinal());
                result.addProperty("CallbackURL", t.callbackUrl);
                result.addProperty("CallbackType", 1);
                result.addProperty("RequestDateTime", Instant.ofEpochMilli(t.created).toString());
                result.addProperty("ExpirationDateTime", Instant.ofEpochMilli(t.expires).toString());
                return envelope(0, "OK", result, JsonNull.INSTANCE);
            }
            case "GetClientInfo": {
                live(text(body, "tokenValue")).client = body;
                return envelope(0, "OK", JsonNull.INSTANCE, JsonNull.INSTANCE);
            }
            case "SendProbImageByToken": {
                Token t = live(text(body, "tokenValue"));
                if (t.state != State.SET && t.state != State.IMAGE_SENT) {
                    return failure("توکن در این مرحله تصویر نمی پذیرد");
                }
                byte[] image;
                try {
                    image = Base64.getMimeDecoder().decode(text(body.getAsJsonObject("fileData"), "content"));
                } catch (IllegalArgumentException | ClassCastException e) {
                    image = new byte[0];
                }
                if (!isImage(image)) {
                    return failure("تصویر ارسال شده قابل خواندن نیست");
                }
                t.image = image;
                t.state = State.IMAGE_SENT;
                return envelope(0, "OK", JsonNull.INSTANCE, JsonNull.INSTANCE);
            }
            case "SendProbVideoByToken": {
                Token t = live(text(body, "tokenValue"));
                if (t.state != State.SET && t.state != State.IMAGE_SENT) {
                    return failure("توکن در این مرحله ویدیو نمی پذیرد");
                }
                byte[] video;
                try {
                    video = Base64.getMimeDecoder().decode(text(body.getAsJsonObject("fileData"), "content"));
                } catch (IllegalArgumentException | ClassCastException e) {
                    video = new byte[0];
                }
                if (video.length == 0) {
                    return failure("ویدیوی ارسال شده قابل خواندن نیست");
                }
                t.state = State.IMAGE_SENT;
                return envelope(0, "OK", JsonNull.INSTANCE, JsonNull.INSTANCE);
            }
            case "VerifyToken": {
                Token t = live(text(body, "tokenValue"));
                if (t.state == State.IMAGE_SENT || t.state == State.VERIFIED) {
                    t.state = State.VERIFIED;
                    return envelope(0, "احراز هویت انجام شد", JsonNull.INSTANCE, JsonNull.INSTANCE);
                }
                return failure("تصویری برای این توکن ارسال نشده است");
            }
            case "GenerateCallbackInfo": {
                Token t = live(text(body, "Token"));
                if (!t.bearer.equals(authorization)) {
                    return unauthorized();
                }
                boolean accepted = body.has("ResultCode") && body.get("ResultCode").getAsInt() == 1;
                if (t.state.compareTo(State.VERIFIED) > 0 || (accepted && t.state != State.VERIFIED)) {
                    return failure("توکن تایید نشده است");
                }
                t.state = accepted ? State.ACCEPTED : State.REJECTED;
                t.resultMessage = text(body, "ResultMessage");
                t.responded = System.currentTimeMillis();
                JsonObject result = new JsonObject();
                result.addProperty("TokenValue", t.value);
                result.addProperty("TokenSignature", sign(t.state + ":" + t.value));
                return envelope(0, "OK", result, JsonNull.INSTANCE);
            }
            case "AbortToken": {
                Token t = tokens.get(text(body, "tokenValue"));
                if (t == null || !t.bearer.equals(authorization)) {
                    return unauthorized();
                }
                if (t.state == State.ACCEPTED || t.state == State.REJECTED) {
                    return failure("توکن پیش از این نتیجه گرفته است");
                }
                t.state = State.ABORTED;
                return envelope(0, "OK", JsonNull.INSTANCE, JsonNull.INSTANCE);
            }
            default:
                return new Http.Reply(404, envelope(1, "Not Found", JsonNull.INSTANCE, JsonNull.INSTANCE).body());
        }
    }

    /** An unexpired, not aborted token; otherwise the reply says why. */
    private Token live(String value) {
        Token t = tokens.get(value);
        if (t == null || t.state == State.ABORTED) {
            throw new Failure("توکن نامعتبر است");
        }
        if (t.expires < System.currentTimeMillis()) {
            throw new Failure("توکن منقضی شده است");
        }
        return t;
    }

    /** Ends an inquiry with a failure reply. */
    static final class Failure extends RuntimeException {
        Failure(String message) {
            super(message);
        }
    }

    /** RespnseCode 1 with the message, also as Exception.ErrorMessage. */
    static Http.Reply failure(String message) {
        JsonObject exception = new JsonObject();
        exception.addProperty("ErrorMessage", message);
        return envelope(1, message, JsonNull.INSTANCE, exception);
    }

    private static Http.Reply unauthorized() {
        return new Http.Reply(401, envelope(1, "Unauthorized", JsonNull.INSTANCE, JsonNull.INSTANCE).body());
    }

    /** The provider's envelope (its field names as the app reads them). */
    static Http.Reply envelope(int code, String message, JsonElement result, JsonElement exception) {
        JsonObject o = new JsonObject();
        o.addProperty("RespnseCode", code);
        o.addProperty("RespnseMessage", message);
        o.add("Result", result);
        o.add("Exception", exception);
        return new Http.Reply(200, o);
    }

    private static String text(JsonObject o, String name) {
        return o != null && o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    /** PNG or JPEG bytes. */
    private static boolean isImage(byte[] b) {
        return b.length > 8 && ((b[0] == (byte) 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G')
                || (b[0] == (byte) 0xFF && b[1] == (byte) 0xD8 && b[2] == (byte) 0xFF));
    }
}
