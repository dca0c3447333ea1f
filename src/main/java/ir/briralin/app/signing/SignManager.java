/*
 * Keeps one secmanager per mini app, keyed by the app name in a static map, and forwards each
 * instance method unchanged to that secmanager. initializeInstance must run for an app before
 * getInstance. The map is created on the first initialization, so getInstance throws
 * NullPointerException before any app is initialized and returns null for a name never
 * initialized. isInitialized reports both cases without throwing. Initializing the same name again
 * replaces the earlier instance.
 */
package ir.briralin.app.signing;

import android.content.Context;

import bpj.sec.seclibary.secmanager;

import ir.zennovik.appsansdk.models.structure.MiniApp;

import java.util.HashMap;
import java.util.Map;

public class SignManager {

    private secmanager secManager;

    /**
     * Shared by all callers; keys come from MiniApp.getAppName(), so two mini apps with the same
     * name share one entry.
     */
    private static Map<String, SignManager> MiniAppSignManagerMap;

    /**
     * Private, so initializeInstance is the only way an instance is created and registered.
     */
    private SignManager(Context context, String districtScope, String applicationId,  String restfulAPIKey,  String registerationInfoPart,  String restfulIoTPoint,  String randomChallengePoint,  String asymmCipherPoint,  String registrationValObjectPoint,  String symmCipherPoint) {
        secManager = new secmanager( context,  districtScope,  applicationId,   restfulAPIKey,   registerationInfoPart,   restfulIoTPoint,   randomChallengePoint,   asymmCipherPoint,   registrationValObjectPoint,   symmCipherPoint);
    }

    public static SignManager getInstance(MiniApp miniApp) {
        return MiniAppSignManagerMap.get(miniApp.getAppName());
    }

    /**
     * All ten arguments are passed through unchanged to the secmanager constructor.
     */
    public static void initializeInstance(MiniApp miniApp, Context context,String districtScope, String applicationId,  String restfulAPIKey,  String registerationInfoPart,  String restfulIoTPoint,  String randomChallengePoint,  String asymmCipherPoint,  String registrationValObjectPoint,  String symmCipherPoint) {
       if (MiniAppSignManagerMap == null){
           MiniAppSignManagerMap = new HashMap<>();
       }

       SignManager signManager = new SignManager(context,districtScope,applicationId,restfulAPIKey,registerationInfoPart,restfulIoTPoint,randomChallengePoint,asymmCipherPoint,registrationValObjectPoint,symmCipherPoint);
        MiniAppSignManagerMap.put(miniApp.getAppName(),signManager);
    }

    public static boolean isInitialized(MiniApp miniApp) {
        return MiniAppSignManagerMap != null && MiniAppSignManagerMap.containsKey(miniApp.getAppName());
    }

    /**
     * This and the methods below add no logic: their results and failures are exactly those of the
     * wrapped secmanager.
     */
    public boolean isIdentityProvided() {
        return this.secManager.isIdentityProvided();
    }

    public String getRegistrationObject(){
        return this.secManager.getRegistrationObject();
    }

    public String jsonStamp(String signNeed){
        return this.secManager.jsonStamp(signNeed);
    }

    public String setRegistrationObjectResponse(String serverRegResponse){
        return this.secManager.setRegistrationObjectResponse(serverRegResponse);
    }

    public String getIdentityKeySpec(){
        return this.secManager.getIdentityKeySpec();
    }

    public String docToCipher(byte[] insertDoc){
        return this.secManager.docToCipher(insertDoc);
    }

    public String[] docDeCipher(String queryDoc){
        return this.secManager.docDeCipher(queryDoc);
    }

}
