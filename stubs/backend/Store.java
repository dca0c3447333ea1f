// Stand-in for the backend's databases: the in-memory state of the stand-in server (users, sessions,
// OTP codes, catalogs and offers, mini-app registrations, comments, search history), seeded from
// seed.json. Every service reads and changes it under the Store's lock (StandInServer.answer).
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

final class Store {

    /** The data file's shape (read with Gson). */
    static final class Seed {
        List<String> clientKeys = new ArrayList<>();   // empty: any Client-Key is accepted
        String otp;                                    // fixes every OTP (tests); null: random codes
        int otpDigits = 6;
        long otpSeconds = 120;
        long tokenSeconds = 3600;
        SuperApp superApp = new SuperApp();
        List<User> users = new ArrayList<>();
        List<CatalogSeed> catalogs = new ArrayList<>();
        List<OfferSeed> offers = new ArrayList<>();
        List<CommentRec> comments = new ArrayList<>();
        JsonObject ekycProvider = new JsonObject();
        List<Property> properties = new ArrayList<>();
        List<BannerSeed> banners = new ArrayList<>();
    }

    /** action: https://..., catalog:<id>, offer:<id|name>, miniapp:<id|name> */
    static final class BannerSeed {
        String imageUrl = "";
        String action = "";
    }

    static final class SuperApp {
        String lastVersion = "";
        String minVersion = "";
        String url = "";
        boolean underConstruction;
        String restriction;      // when set, every call is refused as a restricted service (HTTP 452) with this message
    }

    static final class User {
        String username;
        String mobile = "";
        String firstName = "";
        String lastName = "";
        String email = "";
        String code;
        String password;         // plain only in the data file; replaced by passwordHash on load
        String passwordHash;
        String pushToken;
        Map<String, String> attributes = new LinkedHashMap<>();
    }

    static final class CatalogSeed {
        int id;
        String title = "";
        String imageUrl = "";
        String color = "";
        int order;
        List<Long> offers = new ArrayList<>();
    }

    static final class OfferSeed {
        long id;
        String title = "";
        String summary = "";
        String description = "";
        String miniAppName = "";
        String imageUrl = "";
        String headerImage = "";
        String color = "";
        List<String> images = new ArrayList<>();
        List<Version> versions = new ArrayList<>();
        JsonObject configs = new JsonObject();
        List<String> developers = new ArrayList<>();
        long installCount;
    }

    static final class Version {
        String version = "";
        String urlToken = "";
        String type = "app";
    }

    static final class CommentRec {
        long id;
        String miniAppName;
        String owner;            // username of the writer
        String username;         // name shown with the comment
        String comment = "";
        int rate;
        long date;
    }

    static final class Property {
        String name;
        String title = "";
        String imageUrl = "";
        List<Map<String, String>> details = new ArrayList<>();
        Map<String, List<JsonObject>> values = new HashMap<>();   // username -> saved values
    }

    /** A login of the SDK's UserService between its first step and loginApprove. */
    static final class Pending {
        final String phone;
        boolean verified;

        Pending(String phone) {
            this.phone = phone;
        }
    }

    record Session(String username, long expires) {}

    record Otp(String code, long expires) {}

    final Seed seed;
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, String> refreshTokens = new HashMap<>();
    final Map<String, Otp> otps = new HashMap<>();
    final Map<String, Pending> pending = new HashMap<>();
    final Map<String, Map<Long, Long>> registrations = new HashMap<>();   // username -> offer id -> mini-app id
    final Map<String, LinkedList<String>> history = new HashMap<>();
    final Map<String, Integer> clicks = new HashMap<>();
    final List<CommentRec> comments;
    /** This stand-in's own addresses, written into an offer's configs for "{server}" and "{ws}". */
    String httpAddress = "";
    String wsAddress = "";
    private final String fixedOtp;
    private final SecureRandom random = new SecureRandom();
    private long lastId = 1000;

    Store(Path seedFile, String fixedOtp) throws IOException {
        seed = new Gson().fromJson(Files.readString(seedFile, StandardCharsets.UTF_8), Seed.class);
        comments = new ArrayList<>(seed.comments);
        for (CommentRec c : comments) {
            lastId = Math.max(lastId, c.id);
        }
        for (User u : seed.users) {
            if (u.code != null && u.code.matches("\\d{1,18}")) {
                lastId = Math.max(lastId, Long.parseLong(u.code));
            }
        }
        for (User u : seed.users) {
            if (u.password != null) {
                u.passwordHash = hash(u.password);
                u.password = null;
            }
            if (u.code == null) {
                u.code = String.valueOf(nextId());
            }
            users.put(u.username, u);
        }
        this.fixedOtp = fixedOtp != null ? fixedOtp : seed.otp;
    }

    synchronized long nextId() {
        return ++lastId;
    }

    String randomToken() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    static String hash(String text) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A new access token for the user; [access token, refresh token]. */
    String[] issueTokens(String username) {
        String access = randomToken();
        String refresh = randomToken();
        sessions.put(access, new Session(username, System.currentTimeMillis() + seed.tokenSeconds * 1000));
        refreshTokens.put(refresh, username);
        return new String[] {access, refresh};
    }

    /** The user whose live token the header holds ("Bearer " allowed), or null. */
    synchronized String userFor(String authorization) {
        if (authorization == null) {
            return null;
        }
        Session s = sessions.get(authorization.startsWith("Bearer ") ? authorization.substring(7) : authorization);
        return s != null && s.expires() > System.currentTimeMillis() ? s.username() : null;
    }

    synchronized boolean clientKeyAllowed(String clientKey) {
        return seed.clientKeys.isEmpty() || seed.clientKeys.contains(clientKey);
    }

    /** Makes a code for the key and shows it on the console, which is the stand-in's SMS. */
    String issueOtp(String key, String recipient) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < seed.otpDigits; i++) {
            code.append(random.nextInt(10));
        }
        String otp = fixedOtp != null ? fixedOtp : code.toString();
        otps.put(key, new Otp(otp, System.currentTimeMillis() + seed.otpSeconds * 1000));
        System.out.println("[stand-in] OTP for " + recipient + ": " + otp);
        return otp;
    }

    /** True once for the right, unexpired code of the key. */
    boolean checkOtp(String key, String code) {
        Otp otp = otps.get(key);
        if (otp == null || otp.expires() < System.currentTimeMillis() || !otp.code().equals(code)) {
            return false;
        }
        otps.remove(key);
        return true;
    }

    User userByMobile(String mobile) {
        for (User u : users.values()) {
            if (u.mobile.equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    OfferSeed offer(long id) {
        for (OfferSeed o : seed.offers) {
            if (o.id == id) {
                return o;
            }
        }
        return null;
    }

    OfferSeed offerByName(String miniAppName) {
        for (OfferSeed o : seed.offers) {
            if (o.miniAppName.equals(miniAppName)) {
                return o;
            }
        }
        return null;
    }

    Map<Long, Long> registrationsOf(String username) {
        return registrations.computeIfAbsent(username, k -> new LinkedHashMap<>());
    }
}
