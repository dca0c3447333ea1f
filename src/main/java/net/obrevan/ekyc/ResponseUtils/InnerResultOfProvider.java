/*
 * Holds one provider's configuration as a flat, mutable record: name, caller code and contact
 * strings, a long run of permission flags, transaction and retry limits, face and voice
 * thresholds, and signing, JWT and authorization settings. An instance is filled either all at
 * once through the full constructor, or field by field through setters after the empty
 * constructor. Values are read back through getters. No method reads any field but its own, checks
 * a value or derives one, so the fields are the whole state. ResultOfProvider carries an instance
 * as its Result.
 */
package net.obrevan.ekyc.ResponseUtils;

import java.util.Date;

/**
 * The fields below have package access, so other classes in this package, ResultOfProvider among
 * them, can read or assign them directly without going through the accessors.
 */
public class InnerResultOfProvider {

    /**
     * Every field keeps its Java default (0, 0.0f, false or null) until the full constructor or
     * its setter assigns it; for example, MaxTransactionCount reads 0 after the empty constructor.
     */
    int Id;
    String ProviderName;
    String CallerCode;
    String ProviderAddress;
    String ProviderWebsite;
    /**
     * The getter and setter names repeat this exact spelling, so keep them in step if the field is
     * renamed.
     */
    String TokenAuthorizationAddrerss;
    /**
     * Type and mode codes such as this one and OperationType stay raw ints; this class never maps
     * them to the enums in this package and never bounds them.
     */
    int InquiryCustomerType;
    String PhoneNumber;
    int OperationType;
    /**
     * Each flag from here on is returned as stored through an is-prefixed getter; a flag that is
     * never assigned reads false.
     */
    boolean PaymentPermission;
    boolean GalleryInquiryPermission;
    boolean SelfiePermission;
    boolean SignaturePermission;
    /**
     * Unlike the boolean flags around it, this is a String; its contents are stored and returned
     * as given, without parsing.
     */
    String PersonDocumentTypePermission;
    boolean VideoPermission;
    boolean SpeechPermission;
    boolean SelfieLivenessPermission;
    boolean VideoLivenessPermission;
    boolean GesturePermission;
    /**
     * Its accessors are isBlock and setBlock rather than isIsBlock, so JavaBeans-style tools
     * expose it as the property block.
     */
    boolean IsBlock;
    /**
     * Declared Object: the full constructor stores any Object passed in, while setExpireDate only
     * accepts a java.util.Date, so the value read back need not be a Date.
     */
    Object ExpireDate;
    /**
     * No limit is enforced here; zero or negative values are stored as given.
     */
    int MaxTransactionCount;
    boolean OTPServerPermission;
    boolean eSignatureNeeded;
    boolean eEncryptionNeeded;
    boolean EncryptCallbackInfo;
    /**
     * Kept as an int, like JwtAlgorithm below, rather than as a constant of the signature enums in
     * this package.
     */
    int eSignatureAlg;
    /**
     * A binary float with about seven significant digits; 0.1f, for example, holds a value
     * slightly off one tenth, so exact decimal amounts are not guaranteed.
     */
    float PayPerTransaction;
    int JwtAlgorithm;
    String JwtSignatureProperties;
    /**
     * Declared Object; the full constructor fills it from a String, while seteSignatureProperties
     * accepts any Object, so readers should check its type.
     */
    Object eSignatureProperties;
    String PrivateKeyPass;
    boolean AdmittancePermission;
    int PhoneOwnershipInquiryType;
    int FaceRecognitionAlgorithm;
    String FaceRecognitionAlgorithmVersion;
    int CheckVideoFrames;
    /**
     * Both verification thresholds are floats stored without any range check; negative values or
     * NaN pass through unchanged.
     */
    float FaceVerificationThreshold;
    /**
     * Timeout and expiration values are plain ints with no unit conversion in this class;
     * DefaultExpirationMinutes and TokenExpirationSecounds are never compared or combined here.
     */
    int AuthSendMesageTimeout;
    float VoiceVerificationThreshold;
    int FinalAcceptanceSendMessageTimeout;
    int DefaultExpirationMinutes;
    boolean UseCacheOnPictureInquiry;
    boolean UseCacheOnCellphoneInquiry;
    /**
     * Try counts are stored as given; nothing here decrements them or stops at zero.
     */
    int VideoTryCount;
    int SelfieTryCount;
    int AuthorizationType;
    String AuthorizationProperties;
    String IntroSecretKey;
    int TokenExpirationSecounds;
    int ProviderLanguage;

    /**
     * Leaves all fields at their defaults; callers fill them afterwards through setters.
     */
    public InnerResultOfProvider()
    {
    }

    /**
     * Takes one argument per field, in declaration order, and assigns each argument to its field.
     * Long runs of same-typed parameters, such as the four booleans PaymentPermission through
     * SignaturePermission, mean swapped arguments still compile, so match positions carefully.
     * Here ExpireDate accepts any Object, wider than setExpireDate, and eSignatureProperties
     * accepts only a String, narrower than seteSignatureProperties.
     */
    public InnerResultOfProvider(int Id, String ProviderName, String CallerCode, String ProviderAddress, String ProviderWebsite, String TokenAuthorizationAddrerss, int InquiryCustomerType, String PhoneNumber, int OperationType, boolean PaymentPermission, boolean GalleryInquiryPermission, boolean SelfiePermission, boolean SignaturePermission, String PersonDocumentTypePermission, boolean VideoPermission, boolean SpeechPermission, boolean SelfieLivenessPermission, boolean VideoLivenessPermission, boolean GesturePermission, boolean IsBlock, Object ExpireDate, int MaxTransactionCount, boolean OTPServerPermission, boolean eSignatureNeeded, boolean eEncryptionNeeded, boolean EncryptCallbackInfo, int eSignatureAlg, float PayPerTransaction, int JwtAlgorithm, String JwtSignatureProperties, String eSignatureProperties, String PrivateKeyPass, boolean AdmittancePermission, int PhoneOwnershipInquiryType, int FaceRecognitionAlgorithm, String FaceRecognitionAlgorithmVersion, int CheckVideoFrames, float FaceVerificationThreshold, int AuthSendMesageTimeout, float VoiceVerificationThreshold, int FinalAcceptanceSendMessageTimeout, int DefaultExpirationMinutes, boolean UseCacheOnPictureInquiry, boolean UseCacheOnCellphoneInquiry, int VideoTryCount, int SelfieTryCount, int AuthorizationType, String AuthorizationProperties, String IntroSecretKey, int TokenExpirationSecounds, int ProviderLanguage)
    {
        // Reference arguments are stored as given, not copied, so a mutable object such as a Date
        // passed as ExpireDate stays shared with the caller.
        this.Id = Id;
        this.ProviderName = ProviderName;
        this.CallerCode = CallerCode;
        this.ProviderAddress = ProviderAddress;
        this.ProviderWebsite = ProviderWebsite;
        this.TokenAuthorizationAddrerss = TokenAuthorizationAddrerss;
        this.InquiryCustomerType = InquiryCustomerType;
        this.PhoneNumber = PhoneNumber;
        this.OperationType = OperationType;
        this.PaymentPermission = PaymentPermission;
        this.GalleryInquiryPermission = GalleryInquiryPermission;
        this.SelfiePermission = SelfiePermission;
        this.SignaturePermission = SignaturePermission;
        this.PersonDocumentTypePermission = PersonDocumentTypePermission;
        this.VideoPermission = VideoPermission;
        this.SpeechPermission = SpeechPermission;
        this.SelfieLivenessPermission = SelfieLivenessPermission;
        this.VideoLivenessPermission = VideoLivenessPermission;
        this.GesturePermission = GesturePermission;
        this.IsBlock = IsBlock;
        this.ExpireDate = ExpireDate;
        this.MaxTransactionCount = MaxTransactionCount;
        this.OTPServerPermission = OTPServerPermission;
        this.eSignatureNeeded = eSignatureNeeded;
        this.eEncryptionNeeded = eEncryptionNeeded;
        this.EncryptCallbackInfo = EncryptCallbackInfo;
        this.eSignatureAlg = eSignatureAlg;
        this.PayPerTransaction = PayPerTransaction;
        this.JwtAlgorithm = JwtAlgorithm;
        this.JwtSignatureProperties = JwtSignatureProperties;
        this.eSignatureProperties = eSignatureProperties;
        this.PrivateKeyPass = PrivateKeyPass;
        this.AdmittancePermission = AdmittancePermission;
        this.PhoneOwnershipInquiryType = PhoneOwnershipInquiryType;
        this.FaceRecognitionAlgorithm = FaceRecognitionAlgorithm;
        this.FaceRecognitionAlgorithmVersion = FaceRecognitionAlgorithmVersion;
        this.CheckVideoFrames = CheckVideoFrames;
        this.FaceVerificationThreshold = FaceVerificationThreshold;
        this.AuthSendMesageTimeout = AuthSendMesageTimeout;
        this.VoiceVerificationThreshold = VoiceVerificationThreshold;
        this.FinalAcceptanceSendMessageTimeout = FinalAcceptanceSendMessageTimeout;
        this.DefaultExpirationMinutes = DefaultExpirationMinutes;
        this.UseCacheOnPictureInquiry = UseCacheOnPictureInquiry;
        this.UseCacheOnCellphoneInquiry = UseCacheOnCellphoneInquiry;
        this.VideoTryCount = VideoTryCount;
        this.SelfieTryCount = SelfieTryCount;
        this.AuthorizationType = AuthorizationType;
        this.AuthorizationProperties = AuthorizationProperties;
        this.IntroSecretKey = IntroSecretKey;
        this.TokenExpirationSecounds = TokenExpirationSecounds;
        this.ProviderLanguage = ProviderLanguage;
    }

    /**
     * Each getter returns its field directly with no computation; reference fields come back as
     * the same object this instance holds.
     */
    public int getAuthSendMesageTimeout()
    {
        return AuthSendMesageTimeout;
    }

    public String getAuthorizationProperties()
    {
        return AuthorizationProperties;
    }

    public int getAuthorizationType()
    {
        return AuthorizationType;
    }

    public String getCallerCode()
    {
        return CallerCode;
    }

    public int getCheckVideoFrames()
    {
        return CheckVideoFrames;
    }

    public int getDefaultExpirationMinutes()
    {
        return DefaultExpirationMinutes;
    }

    /**
     * Cast the result only after an instanceof check, since the full constructor may have stored a
     * non-Date object.
     */
    public Object getExpireDate()
    {
        return ExpireDate;
    }

    public int getFaceRecognitionAlgorithm()
    {
        return FaceRecognitionAlgorithm;
    }

    public String getFaceRecognitionAlgorithmVersion()
    {
        return FaceRecognitionAlgorithmVersion;
    }

    public float getFaceVerificationThreshold()
    {
        return FaceVerificationThreshold;
    }

    public int getFinalAcceptanceSendMessageTimeout()
    {
        return FinalAcceptanceSendMessageTimeout;
    }

    public int getId()
    {
        return Id;
    }

    public int getInquiryCustomerType()
    {
        return InquiryCustomerType;
    }

    public String getIntroSecretKey()
    {
        return IntroSecretKey;
    }

    public int getJwtAlgorithm()
    {
        return JwtAlgorithm;
    }

    public String getJwtSignatureProperties()
    {
        return JwtSignatureProperties;
    }

    public int getMaxTransactionCount()
    {
        return MaxTransactionCount;
    }

    public int getOperationType()
    {
        return OperationType;
    }

    public float getPayPerTransaction()
    {
        return PayPerTransaction;
    }

    public String getPersonDocumentTypePermission()
    {
        return PersonDocumentTypePermission;
    }

    public String getPhoneNumber()
    {
        return PhoneNumber;
    }

    public int getPhoneOwnershipInquiryType()
    {
        return PhoneOwnershipInquiryType;
    }

    public String getPrivateKeyPass()
    {
        return PrivateKeyPass;
    }

    public String getProviderAddress()
    {
        return ProviderAddress;
    }

    public int getProviderLanguage()
    {
        return ProviderLanguage;
    }

    public String getProviderName()
    {
        return ProviderName;
    }

    public String getProviderWebsite()
    {
        return ProviderWebsite;
    }

    public int getSelfieTryCount()
    {
        return SelfieTryCount;
    }

    public String getTokenAuthorizationAddrerss()
    {
        return TokenAuthorizationAddrerss;
    }

    public int getTokenExpirationSecounds()
    {
        return TokenExpirationSecounds;
    }

    public int getVideoTryCount()
    {
        return VideoTryCount;
    }

    public float getVoiceVerificationThreshold()
    {
        return VoiceVerificationThreshold;
    }

    public int geteSignatureAlg()
    {
        return eSignatureAlg;
    }

    /**
     * Returns Object; the dynamic type depends on whether the constructor (a String) or the setter
     * (any Object) last assigned it.
     */
    public Object geteSignatureProperties()
    {
        return eSignatureProperties;
    }

    public boolean isAdmittancePermission()
    {
        return AdmittancePermission;
    }

    public boolean isBlock()
    {
        return IsBlock;
    }

    public boolean isEncryptCallbackInfo()
    {
        return EncryptCallbackInfo;
    }

    public boolean isGalleryInquiryPermission()
    {
        return GalleryInquiryPermission;
    }

    public boolean isGesturePermission()
    {
        return GesturePermission;
    }

    public boolean isOTPServerPermission()
    {
        return OTPServerPermission;
    }

    public boolean isPaymentPermission()
    {
        return PaymentPermission;
    }

    public boolean isSelfieLivenessPermission()
    {
        return SelfieLivenessPermission;
    }

    public boolean isSelfiePermission()
    {
        return SelfiePermission;
    }

    public boolean isSignaturePermission()
    {
        return SignaturePermission;
    }

    public boolean isSpeechPermission()
    {
        return SpeechPermission;
    }

    public boolean isUseCacheOnCellphoneInquiry()
    {
        return UseCacheOnCellphoneInquiry;
    }

    public boolean isUseCacheOnPictureInquiry()
    {
        return UseCacheOnPictureInquiry;
    }

    public boolean isVideoLivenessPermission()
    {
        return VideoLivenessPermission;
    }

    public boolean isVideoPermission()
    {
        return VideoPermission;
    }

    /**
     * Accessor names for the e-prefixed fields keep the lowercase e after is, get or set, as in
     * iseEncryptionNeeded.
     */
    public boolean iseEncryptionNeeded()
    {
        return eEncryptionNeeded;
    }

    public boolean iseSignatureNeeded()
    {
        return eSignatureNeeded;
    }

    /**
     * Setters assign the argument with no validation and no effect on any other field, so they may
     * be called in any order.
     */
    public void setAdmittancePermission(boolean AdmittancePermission)
    {
        this.AdmittancePermission = AdmittancePermission;
    }

    public void setAuthSendMesageTimeout(int AuthSendMesageTimeout)
    {
        this.AuthSendMesageTimeout = AuthSendMesageTimeout;
    }

    public void setAuthorizationProperties(String AuthorizationProperties)
    {
        this.AuthorizationProperties = AuthorizationProperties;
    }

    public void setAuthorizationType(int AuthorizationType)
    {
        this.AuthorizationType = AuthorizationType;
    }

    public void setBlock(boolean IsBlock)
    {
        this.IsBlock = IsBlock;
    }

    public void setCallerCode(String CallerCode)
    {
        this.CallerCode = CallerCode;
    }

    public void setCheckVideoFrames(int CheckVideoFrames)
    {
        this.CheckVideoFrames = CheckVideoFrames;
    }

    public void setDefaultExpirationMinutes(int DefaultExpirationMinutes)
    {
        this.DefaultExpirationMinutes = DefaultExpirationMinutes;
    }

    public void setEncryptCallbackInfo(boolean EncryptCallbackInfo)
    {
        this.EncryptCallbackInfo = EncryptCallbackInfo;
    }

    /**
     * Accepts only Date, narrower than the Object field, and keeps the caller's Date by reference;
     * changing that Date later changes what getExpireDate returns.
     */
    public void setExpireDate(Date ExpireDate)
    {
        this.ExpireDate = ExpireDate;
    }

    public void setFaceRecognitionAlgorithm(int FaceRecognitionAlgorithm)
    {
        this.FaceRecognitionAlgorithm = FaceRecognitionAlgorithm;
    }

    public void setFaceRecognitionAlgorithmVersion(String FaceRecognitionAlgorithmVersion)
    {
        this.FaceRecognitionAlgorithmVersion = FaceRecognitionAlgorithmVersion;
    }

    public void setFaceVerificationThreshold(float FaceVerificationThreshold)
    {
        this.FaceVerificationThreshold = FaceVerificationThreshold;
    }

    public void setFinalAcceptanceSendMessageTimeout(int FinalAcceptanceSendMessageTimeout)
    {
        this.FinalAcceptanceSendMessageTimeout = FinalAcceptanceSendMessageTimeout;
    }

    public void setGalleryInquiryPermission(boolean GalleryInquiryPermission)
    {
        this.GalleryInquiryPermission = GalleryInquiryPermission;
    }

    public void setGesturePermission(boolean GesturePermission)
    {
        this.GesturePermission = GesturePermission;
    }

    /**
     * No uniqueness check is made; two instances may carry the same Id.
     */
    public void setId(int Id)
    {
        this.Id = Id;
    }

    public void setInquiryCustomerType(int InquiryCustomerType)
    {
        this.InquiryCustomerType = InquiryCustomerType;
    }

    public void setIntroSecretKey(String IntroSecretKey)
    {
        this.IntroSecretKey = IntroSecretKey;
    }

    public void setJwtAlgorithm(int JwtAlgorithm)
    {
        this.JwtAlgorithm = JwtAlgorithm;
    }

    public void setJwtSignatureProperties(String JwtSignatureProperties)
    {
        this.JwtSignatureProperties = JwtSignatureProperties;
    }

    public void setMaxTransactionCount(int MaxTransactionCount)
    {
        this.MaxTransactionCount = MaxTransactionCount;
    }

    public void setOTPServerPermission(boolean OTPServerPermission)
    {
        this.OTPServerPermission = OTPServerPermission;
    }

    public void setOperationType(int OperationType)
    {
        this.OperationType = OperationType;
    }

    public void setPayPerTransaction(float PayPerTransaction)
    {
        this.PayPerTransaction = PayPerTransaction;
    }

    public void setPaymentPermission(boolean PaymentPermission)
    {
        this.PaymentPermission = PaymentPermission;
    }

    public void setPersonDocumentTypePermission(String PersonDocumentTypePermission)
    {
        this.PersonDocumentTypePermission = PersonDocumentTypePermission;
    }

    public void setPhoneNumber(String PhoneNumber)
    {
        this.PhoneNumber = PhoneNumber;
    }

    public void setPhoneOwnershipInquiryType(int PhoneOwnershipInquiryType)
    {
        this.PhoneOwnershipInquiryType = PhoneOwnershipInquiryType;
    }

    public void setPrivateKeyPass(String PrivateKeyPass)
    {
        this.PrivateKeyPass = PrivateKeyPass;
    }

    public void setProviderAddress(String ProviderAddress)
    {
        this.ProviderAddress = ProviderAddress;
    }

    public void setProviderLanguage(int ProviderLanguage)
    {
        this.ProviderLanguage = ProviderLanguage;
    }

    public void setProviderName(String ProviderName)
    {
        this.ProviderName = ProviderName;
    }

    public void setProviderWebsite(String ProviderWebsite)
    {
        this.ProviderWebsite = ProviderWebsite;
    }

    public void setSelfieLivenessPermission(boolean SelfieLivenessPermission)
    {
        this.SelfieLivenessPermission = SelfieLivenessPermission;
    }

    public void setSelfiePermission(boolean SelfiePermission)
    {
        this.SelfiePermission = SelfiePermission;
    }

    public void setSelfieTryCount(int SelfieTryCount)
    {
        this.SelfieTryCount = SelfieTryCount;
    }

    public void setSignaturePermission(boolean SignaturePermission)
    {
        this.SignaturePermission = SignaturePermission;
    }

    public void setSpeechPermission(boolean SpeechPermission)
    {
        this.SpeechPermission = SpeechPermission;
    }

    public void setTokenAuthorizationAddrerss(String TokenAuthorizationAddrerss)
    {
        this.TokenAuthorizationAddrerss = TokenAuthorizationAddrerss;
    }

    public void setTokenExpirationSecounds(int TokenExpirationSecounds)
    {
        this.TokenExpirationSecounds = TokenExpirationSecounds;
    }

    public void setUseCacheOnCellphoneInquiry(boolean UseCacheOnCellphoneInquiry)
    {
        this.UseCacheOnCellphoneInquiry = UseCacheOnCellphoneInquiry;
    }

    public void setUseCacheOnPictureInquiry(boolean UseCacheOnPictureInquiry)
    {
        this.UseCacheOnPictureInquiry = UseCacheOnPictureInquiry;
    }

    public void setVideoLivenessPermission(boolean VideoLivenessPermission)
    {
        this.VideoLivenessPermission = VideoLivenessPermission;
    }

    public void setVideoPermission(boolean VideoPermission)
    {
        this.VideoPermission = VideoPermission;
    }

    public void setVideoTryCount(int VideoTryCount)
    {
        this.VideoTryCount = VideoTryCount;
    }

    public void setVoiceVerificationThreshold(float VoiceVerificationThreshold)
    {
        this.VoiceVerificationThreshold = VoiceVerificationThreshold;
    }

    public void seteEncryptionNeeded(boolean eEncryptionNeeded)
    {
        this.eEncryptionNeeded = eEncryptionNeeded;
    }

    public void seteSignatureAlg(int eSignatureAlg)
    {
        this.eSignatureAlg = eSignatureAlg;
    }

    public void seteSignatureNeeded(boolean eSignatureNeeded)
    {
        this.eSignatureNeeded = eSignatureNeeded;
    }

    /**
     * Accepts any Object, wider than the String the full constructor takes for this field.
     */
    public void seteSignatureProperties(Object eSignatureProperties)
    {
        this.eSignatureProperties = eSignatureProperties;
    }

}
