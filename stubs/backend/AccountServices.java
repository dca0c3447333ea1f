// Stand-in for the CRM's account services: ir.zennovik.crm.intr.sso.UserSSOService (the host app's
// OTP login by national code, registration, tokens, profile, mobile) and ir.zennovik.crm.intr.UserService
// (the SDK's login by phone: code or password, new password, loginSDK). Only the methods the app calls.
package backend;

import static backend.StandInServer.answer;
import static backend.StandInServer.caller;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.protobuf.Empty;

import io.grpc.Status;
import io.grpc.stub.StreamObserver;

import ir.zennovik.crm.intr.ChangePasswordRequest;
import ir.zennovik.crm.intr.LoginApproveRequest;
import ir.zennovik.crm.intr.LoginApproveResponse;
import ir.zennovik.crm.intr.LoginSDKRequest;
import ir.zennovik.crm.intr.LoginSDKResponse;
import ir.zennovik.crm.intr.UserServiceGrpc;
import ir.zennovik.crm.intr.sso.AppRegisterRequest;
import ir.zennovik.crm.intr.sso.ChangeMobileRequest;
import ir.zennovik.crm.intr.sso.LoginOtpRequest;
import ir.zennovik.crm.intr.sso.LoginOtpResponse;
import ir.zennovik.crm.intr.sso.Profile;
import ir.zennovik.crm.intr.sso.RefreshTokenRequest;
import ir.zennovik.crm.intr.sso.RegisterRequest;
import ir.zennovik.crm.intr.sso.RegisterResponse;
import ir.zennovik.crm.intr.sso.UserSSOServiceGrpc;

import java.util.Map;

// The observers are raw so that these methods override both the generated service bases and the
// first commit's *Grpc classes, whose AsyncService methods take a raw StreamObserver.
@SuppressWarnings("rawtypes")
final class AccountServices {

    /** Status texts the app's OTP screen recognises as a wrong code (DispatchTask kind 28). */
    static final String LOGIN_FAILED = "خطا در ورود";
    static final String REGISTER_FAILED = "کد ملی ارسال شده نامعتبر بوده و یا پارامتر otp ارسال نشده است";
    static final String NO_SUCH_USER = "کاربری با این کد ملی یافت نشد";

    private AccountServices() {}

    static boolean validNationalCode(String code) {
        if (!code.matches("\\d{10}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 9; i++) {
            sum += (10 - i) * (code.charAt(i) - '0');
        }
        int check = code.charAt(9) - '0';
        int remainder = sum % 11;
        return remainder < 2 ? check == remainder : check == 11 - remainder;
    }

    static String checkMobile(Store store, String mobile, String username) {
        if (!mobile.matches("09\\d{9}")) {
            throw Status.INVALID_ARGUMENT.withDescription("mobile must be 11 digits starting with 09").asRuntimeException();
        }
        Store.User holder = store.userByMobile(mobile);
        if (holder != null && !holder.username.equals(username)) {
            throw Status.ALREADY_EXISTS.withDescription("این شماره موبایل متعلق به کاربر دیگری است").asRuntimeException();
        }
        return mobile;
    }

    static final class Sso extends UserSSOServiceGrpc.UserSSOServiceImplBase {
        private final Store store;

        Sso(Store store) {
            this.store = store;
        }

        /** Sends a code for the national code; an unknown one gets a code too, for registration. */
        @Override
        public void loginOtp(LoginOtpRequest request, StreamObserver observer) {
            answer(store, observer, () -> {
                String username = request.getUsername();
                if (username.isBlank()) {
                    throw Status.INVALID_ARGUMENT.withDescription("username is empty").asRuntimeException();
                }
                Store.User user = store.users.get(username);
                store.issueOtp("sso:" + username, user != null ? user.mobile + " (" + username + ")" : "national code " + username);
                return LoginOtpResponse.newBuilder().setRegistered(user != null).setMobile(user != null ? user.mobile : "").build();
            });
        }

        @Override
        public void login(ir.zennovik.crm.intr.sso.LoginRequest request, StreamObserver observer) {
            answer(store, observer, () -> {
                if (!store.users.containsKey(request.getUsername()) || !store.checkOtp("sso:" + request.getUsername(), request.getOtp())) {
                    throw Status.INTERNAL.withDescription(LOGIN_FAILED).asRuntimeException();
                }
                return tokens(request.getUsername());
            });
        }

        @Override
        public void register(RegisterRequest request, StreamObserver observer) {
            answer(store, observer, () -> {
                String username = request.getUsername().isEmpty() ? request.getNationCode() : request.getUsername();
                if (!validNationalCode(username) || !store.checkOtp("sso:" + username, request.getOtp())) {
                    throw Status.INTERNAL.withDescription(REGISTER_FAILED).asRuntimeException();
                }
                if (store.users.containsKey(username)) {
                    throw Status.ALREADY_EXISTS.withDescription("این کاربر قبلا ثبت نام کرده است").asRuntimeException();
                }
                Store.User user = new Store.User();
                user.username = username;
                user.mobile = checkMobile(store, request.getMobile(), username);
                user.firstName = request.getFirstName();
                user.lastName = request.getLastName();
                user.email = request.getEmail();
                user.code = String.valueOf(store.nextId());
                user.attributes.put("nationCode", username);
                user.attributes.put("birthdate", request.getBirthDate());
                store.users.put(username, user);
                String[] tokens = store.issueTokens(username);
                return RegisterResponse.newBuilder().setAccessToken(tokens[0]).setRefreshToken(tokens[1]).build();
            });
        }

        /** A refresh token is used once: it gives a new access and refresh token. */
        @Override
        public void refreshToken(RefreshTokenRequest request, StreamObserver observer) {
            answer(store, observer, () -> {
                String owner = store.refreshTokens.remove(request.getRefreshToken());
                if (owner == null || !owner.equals(request.getUsername())) {
                    throw Status.UNAUTHENTICATED.withDescription("invalid refresh token").asRuntimeException();
                }
                return tokens(owner);
            });
        }

        /** attributes is a JSON object whose values are arrays, as the app reads them. */
        @Override
        public void getProfile(Empty request, StreamObserver observer) {
            answer(store, observer, () -> {
                Store.User user = store.users.get(caller());
                JsonObject attributes = new JsonObject();
                for (Map.Entry<String, String> e : user.attributes.entrySet()) {
                    attributes.add(e.getKey(), single(e.getValue()));
                }
                attributes.add("phoneNumber", single(user.mobile));
                return Profile.newBuilder().setUsername(user.username).setFirstName(user.firstName).setLastName(user.lastName)
                        .setMobile(user.mobile).setEmail(user.email).setAttributes(attributes.toString()).build();
            });
        }

        @Override
        public void appRegister(AppRegisterRequest request, StreamObserver observer) {
            answer(store, observer, () -> {
                store.users.get(caller()).pushToken = request.getAppToken();
                System.out.println("[stand-in] push token of " + caller() + ": " + request.getAppToken());
                return Empty.getDefaultInstance();
            });
        }

        /** Before login: the national code's account gets the mobile that receives its codes. */
        @Override
        public void changeActiveMobile(ChangeMobileRequest request, StreamObserver observer) {
            answer(store, observer, () -> {
                Store.User user = store.users.get(request.getUsername());
                if (user == null) {
                    throw Status.NOT_FOUND.withDescription(NO_SUCH_USER).asRuntimeException();
                }
                user.mobile = checkMobile(store, request.getMobile(), user.username);
                return Empty.getDefaultInstance();
            });
        }

        @Override
        public void editMobile(ChangeMobileRequest request, StreamObserver observer) {
            answer(store, observer, () -> {
                Store.User user = store.users.get(caller());
                user.mobile = checkMobile(store, request.getMobile(), user.username);
                return Empty.getDefaultInstance();
            });
        }

        /** The app asks for its profile to be refreshed; here the stored one is current. */
        @Override
        public void updateProfile(Empty request, StreamObserver observer) {
            answer(store, observer, () -> {
                caller();
                return Empty.getDefaultInstance();
            });
        }

        private ir.zennovik.crm.intr.sso.LoginResponse tokens(String username) {
            String[] tokens = store.issueTokens(username);
            return ir.zennovik.crm.intr.sso.LoginResponse.newBuilder().setAccessToken(tokens[0]).setRefreshToken(tokens[1])
                    .setExpiresIn(store.seed.tokenSeconds).build();
        }

        private static JsonArray single(String value) {
            JsonArray array = new JsonArray();
            array.add(value);
            return array;
        }
    }

    /**
     * The SDK's login: step one takes the phone; a user with a password is asked for it, anyone
     * else (or "forgotten") gets a code. loginApprove checks the code or the password; after a code
     * the temp token may set a new password.
     */
    static final class SdkLogin extends UserServiceGrpc.UserServiceImplBase {
        private final Store store;

        SdkLogin(Store store) {
            this.store = store;
        }

        @Override
        public void login(ir.zennovik.crm.intr.LoginRequest request, StreamObserver observer) {
            answer(store, observer, () -> {
                String phone = request.getPhoneNo();
                if (!phone.matches("09\\d{9}")) {
                    throw Status.INVALID_ARGUMENT.withDescription("phone must be 11 digits starting with 09").asRuntimeException();
                }
                Store.User user = store.userByMobile(phone);
                String tempToken = store.randomToken();
                store.pending.put(tempToken, new Store.Pending(phone));
                boolean password = user != null && user.passwordHash != null && !request.getForgotten();
                if (!password) {
                    store.issueOtp("sdk:" + tempToken, phone);
                }
                return ir.zennovik.crm.intr.LoginResponse.newBuilder().setTempToken(tempToken).setIsReg(password).build();
            });
        }

        @Override
        public void loginApprove(LoginApproveRequest request, StreamObserver observer) {
            answer(store, observer, () -> {
                Store.Pending login = pending(request.getTempToken());
                Store.User user = store.userByMobile(login.phone);
                if (!request.getCode().isEmpty()) {
                    if (!store.checkOtp("sdk:" + request.getTempToken(), request.getCode())) {
                        throw Status.INTERNAL.withDescription(LOGIN_FAILED).asRuntimeException();
                    }
                    login.verified = true;
                    if (user == null) {
                        user = new Store.User();
                        user.username = login.phone;
                        user.mobile = login.phone;
                        user.code = String.valueOf(store.nextId());
                        store.users.put(user.username, user);
                    }
                } else if (user == null || user.passwordHash == null || !user.passwordHash.equals(Store.hash(request.getPassword()))) {
                    throw Status.INTERNAL.withDescription(LOGIN_FAILED).asRuntimeException();
                }
                return LoginApproveResponse.newBuilder().setToken(store.issueTokens(user.username)[0]).setUserCode(user.code).build();
            });
        }

        /** Sets the password of a login whose code was approved (the app sends oldPassword ""). */
        @Override
        public void changePassword(ChangePasswordRequest request, StreamObserver observer) {
            answer(store, observer, () -> {
                Store.Pending login = pending(request.getTempToken());
                if (!login.verified) {
                    throw Status.PERMISSION_DENIED.withDescription("the code of this login was not approved").asRuntimeException();
                }
                if (request.getNewPassword().isEmpty()) {
                    throw Status.INVALID_ARGUMENT.withDescription("new password is empty").asRuntimeException();
                }
                store.userByMobile(login.phone).passwordHash = Store.hash(request.getNewPassword());
                store.pending.remove(request.getTempToken());
                return Empty.getDefaultInstance();
            });
        }

        /** The app sends the user's number as the phone hash. */
        @Override
        public void loginSDK(LoginSDKRequest request, StreamObserver observer) {
            answer(store, observer, () -> {
                Store.User user = store.userByMobile(request.getPhoneHash());
                if (user == null) {
                    throw Status.NOT_FOUND.withDescription("کاربری با این شماره یافت نشد").asRuntimeException();
                }
                return LoginSDKResponse.newBuilder().setToken(store.issueTokens(user.username)[0]).setUserCode(user.code).build();
            });
        }

        private Store.Pending pending(String tempToken) {
            Store.Pending login = store.pending.get(tempToken);
            if (login == null) {
                throw Status.INVALID_ARGUMENT.withDescription("unknown temp token: start the login again").asRuntimeException();
            }
            return login;
        }
    }
}
