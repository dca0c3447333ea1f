// Stand-in for eKYC: the CRM's ir.zennovik.crm.intr.EKYCService (GenerateToken, GetTokenData) and the
// eKYC provider's REST API under /api/Inquiry/ and /api/Authorization/ (served by Http). A token is a
// signed JWT-shaped value that goes Generated -> Set -> ImageSent -> Verified -> Accepted/Rejected, or
// Aborted; it is verified once it holds what the provider's steps ask (selfie, video, signature).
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

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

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
        byte[] video;
        byte[] signatureImage;
        JsonObject client;
        String resultMessage = "";
    }

    private final Store store;
    private final Supplier<String> address;
    private final Map<String, Token> tokens = new LinkedHashMap<>();
    private final byte[] key = new byte[32];
    // the provider's TOTP secret for intro tokens (GenerateIntroToken); known to no client here
    private final byte[] introSecret = new byte[20];
    private final Set<String> introBearers = new HashSet<>();

    Ekyc(Store store, Supplier<String> address) {
        this.store = store;
        this.address = address;
        new SecureRandom().nextBytes(key);
        new SecureRandom().nextBytes(introSecret);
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

    /** A step the provider asks for (its permission flag in seed.json). */
    private boolean asks(String permission) {
        JsonElement flag = store.seed.ekycProvider.get(permission);
        return flag != null && flag.getAsBoolean();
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

    /**
     * The caller's tokens of the mini-app, each with the data that authenticationData names
     * (ZennovikSigningExtension.AUTHENTICATION_DATA_*: 1 result, 2 selfie picture, 3 video, 4 speech, 5 signature).
     */
    @Override
    public void getTokenData(EKYCDataInquiryRequest request, StreamObserver observer) {
        answer(store, observer, () -> {
            String user = caller();
            int kind = request.getAuthenticationData();
            String[] types = {"AuthenticationResult", "AuthenticationResult", "SelfiePicture", "Video", "Speech", "Signature"};
            EKYCDataInquiryResponse.Builder response = EKYCDataInquiryResponse.newBuilder().setResponseCode("0").setResponseMessage("OK");
            for (Token t : tokens.values()) {
                if (t.owner.equals(user) && t.miniAppName.equals(request.getMiniAppName())) {
                    byte[] data = kind == 2 ? t.image : kind == 3 ? t.video : kind == 5 ? t.signatureImage : null;
                    response.addResult(EKYCDataInquiryResponse.Result.newBuilder().setDataType(types[kind >= 1 && kind <= 5 ? kind : 1])
                            .setInsertDateTime(Instant.ofEpochMilli(t.created).toString())
                            .setData(data != null ? Base64.getEncoder().encodeToString(data) : "")
                            .setCallerCode(callerCode()).setOrderId(t.orderId).setTokenStatus(t.state.name())
                            .setAcceptanceStatus(t.state == State.ACCEPTED ? "Accepted" : t.state == State.REJECTED ? "Rejected"
                                    : t.state == State.ABORTED ? "Aborted" : "Pending")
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

    /**
     * POST /api/Authorization/GenerateIntroToken: {dualAuthCode, iss, scope}; the code is the TOTP
     * (HMAC-SHA1, 30 s, 6 digits) of the provider's secret, iss its caller code. The caller holds the store's lock.
     */
    Http.Reply authorization(String method, JsonObject body) {
        if (!method.equals("GenerateIntroToken")) {
            return new Http.Reply(404, envelope(1, "Not Found", JsonNull.INSTANCE, JsonNull.INSTANCE).body());
        }
        String code = text(body, "dualAuthCode");
        long step = System.currentTimeMillis() / 1000 / 30;
        if (!text(body, "iss").equals(callerCode()) || !(code.equals(totp(step)) || code.equals(totp(step - 1)))) {
            return failure("کد ورود دو مرحله ای نادرست است");
        }
        String bearer = store.randomToken();
        introBearers.add("Bearer " + bearer);
        return envelope(0, "OK", new JsonPrimitive(bearer), JsonNull.INSTANCE);
    }

    private String totp(long step) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(introSecret, "RAW"));
            byte[] hash = mac.doFinal(ByteBuffer.allocate(8).putLong(step).array());
            int at = hash[hash.length - 1] & 0xf;
            int value = ((hash[at] & 0x7f) << 24) | ((hash[at + 1] & 0xff) << 16) | ((hash[at + 2] & 0xff) << 8) | (hash[at + 3] & 0xff);
            return String.format("%06d", value % 1_000_000);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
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
                return introBearers.contains(authorization) ? envelope(0, "OK", store.seed.ekycProvider.deepCopy(), JsonNull.INSTANCE) : unauthorized();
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
                byte[] image = content(body);
                BufferedImage picture = picture(image);
                if (picture == null) {
                    return failure("تصویر ارسال شده قابل خواندن نیست");
                }
                if (plain(picture)) {
                    // code 2: the picture is read but shows no face (one flat colour)
                    return envelope(2, "چهره ای در تصویر دیده نشد، دوباره تلاش کنید", JsonNull.INSTANCE, JsonNull.INSTANCE);
                }
                t.image = image;
                t.state = State.IMAGE_SENT;
                return envelope(0, "OK", JsonNull.INSTANCE, JsonNull.INSTANCE);
            }
            case "SaveSignature": {
                Token t = live(text(body, "tokenValue"));
                if (!t.bearer.equals(authorization)) {
                    return unauthorized();
                }
                if (t.state != State.SET && t.state != State.IMAGE_SENT) {
                    return failure("توکن در این مرحله امضا نمی پذیرد");
                }
                byte[] image = content(body);
                if (picture(image) == null) {
                    return failure("تصویر امضا قابل خواندن نیست");
                }
                t.signatureImage = image;
                return envelope(0, "OK", JsonNull.INSTANCE, JsonNull.INSTANCE);
            }
            case "SendProbVideoByToken": {
                Token t = live(text(body, "tokenValue"));
                if (t.state != State.SET && t.state != State.IMAGE_SENT) {
                    return failure("توکن در این مرحله ویدیو نمی پذیرد");
                }
                byte[] video = content(body);
                if (video.length == 0) {
                    return failure("ویدیوی ارسال شده قابل خواندن نیست");
                }
                t.video = video;
                return envelope(0, "OK", JsonNull.INSTANCE, JsonNull.INSTANCE);
            }
            case "VerifyToken": {
                Token t = live(text(body, "tokenValue"));
                if (t.state != State.SET && t.state != State.IMAGE_SENT && t.state != State.VERIFIED) {
                    return failure("توکن در این مرحله تایید نمی شود");
                }
                if (asks("SelfiePermission") && t.image == null) {
                    return failure("تصویری برای این توکن ارسال نشده است");
                }
                if (asks("VideoPermission") && t.video == null) {
                    return failure("ویدیویی برای این توکن ارسال نشده است");
                }
                if (asks("SignaturePermission") && t.signatureImage == null) {
                    return failure("امضایی برای این توکن ارسال نشده است");
                }
                t.state = State.VERIFIED;
                return envelope(0, "احراز هویت انجام شد", JsonNull.INSTANCE, JsonNull.INSTANCE);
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
                System.out.println("[stand-in] eKYC order " + t.orderId + ": " + t.state);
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
                System.out.println("[stand-in] eKYC order " + t.orderId + ": " + t.state);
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

    /** fileData.content, Base64; empty when missing or unreadable. */
    private static byte[] content(JsonObject body) {
        try {
            return Base64.getMimeDecoder().decode(text(body.getAsJsonObject("fileData"), "content"));
        } catch (IllegalArgumentException | ClassCastException e) {
            return new byte[0];
        }
    }

    /** The decoded PNG or JPEG picture, or null. */
    private static BufferedImage picture(byte[] b) {
        try {
            return ImageIO.read(new ByteArrayInputStream(b));
        } catch (IOException e) {
            return null;
        }
    }

    /** One flat colour: no face. */
    private static boolean plain(BufferedImage picture) {
        int first = picture.getRGB(0, 0);
        for (int y = 0; y < picture.getHeight(); y++) {
            for (int x = 0; x < picture.getWidth(); x++) {
                if (picture.getRGB(x, y) != first) {
                    return false;
                }
            }
        }
        return true;
    }
}
