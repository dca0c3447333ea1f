/*
 * Registers a JCA provider named "AndroidKeyStore" whose KeyStore service and AES KeyGenerator
 * service share one static map from alias to key. A KeyGenerator initialised with a
 * KeyGenParameterSpec makes its key with the SunJCE AES generator and files it under the spec's
 * alias. The KeyStore then returns that key by the same alias. Nothing is written anywhere, so
 * keys last only as long as the process. install must run before the Security framework is asked
 * for either service.
 */
package ir.briralin.app.run;

import android.security.keystore.KeyGenParameterSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGenerator;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;

/**
 * The device's "AndroidKeyStore", which Robolectric lacks: AES keys made from a KeyGenParameterSpec and kept in
 * memory under their alias, for as long as the process runs (EncryptedSharedPreferences' master key).
 */
public final class DeviceKeyStore {
    /**
     * Shared by every Aes and Store instance, so a key generated under an alias is seen by any
     * KeyStore loaded later. It is concurrent so generators and stores on different threads can
     * touch it without locking.
     */
    private static final Map<String, Key> KEYS = new ConcurrentHashMap<>();

    private DeviceKeyStore() {
    }

    /**
     * Synchronized and guarded by the provider lookup, so repeated or concurrent calls register
     * the provider once. addProvider appends it at the lowest preference, so a plain
     * KeyGenerator.getInstance("AES") still finds earlier providers first; this AES generator is
     * reached when the provider is named. Each anonymous Service overrides newInstance to build
     * the nested class directly.
     */
    public static synchronized void install() {
        if (Security.getProvider("AndroidKeyStore") != null) return;
        Security.addProvider(new Provider("AndroidKeyStore", "1.0", "in-memory stand-in for the device key store") {
            {
                putService(new Service(this, "KeyStore", "AndroidKeyStore", Store.class.getName(), null, null) {
                    @Override
                    public Object newInstance(Object param) {
                        return new Store();
                    }
                });
                putService(new Service(this, "KeyGenerator", "AES", Aes.class.getName(), null, null) {
                    @Override
                    public Object newInstance(Object param) {
                        return new Aes();
                    }
                });
            }
        });
    }

    /**
     * The size starts at 256 bits and is replaced by an explicit keysize, or by the spec's key
     * size when that is positive. The alias is set only through a KeyGenParameterSpec.
     */
    static final class Aes extends KeyGeneratorSpi {
        private String alias;
        private int size = 256;

        /**
         * A random-only init changes nothing, so the alias and size from any earlier init are
         * kept.
         */
        @Override
        protected void engineInit(SecureRandom random) {
        }

        @Override
        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException {
            // Any other spec type is rejected, so the alias always comes from a
            // KeyGenParameterSpec. A key size of zero or below keeps the current size, which is
            // 256 unless an earlier init changed it.
            if (!(params instanceof KeyGenParameterSpec)) throw new InvalidAlgorithmParameterException("KeyGenParameterSpec expected");
            alias = ((KeyGenParameterSpec) params).getKeystoreAlias();
            if (((KeyGenParameterSpec) params).getKeySize() > 0) size = ((KeyGenParameterSpec) params).getKeySize();
        }

        @Override
        protected void engineInit(int keysize, SecureRandom random) {
            // Sets only the size, so a later generateKey still files the key under an alias from
            // an earlier spec init.
            size = keysize;
        }

        @Override
        protected SecretKey engineGenerateKey() {
            // Each call makes a fresh key at the current size (128 gives a 16-byte key) and, when
            // an alias is known, replaces what the map held under it. A failure surfaces as
            // IllegalStateException because this method declares no checked exceptions.
            try {
                KeyGenerator aes = KeyGenerator.getInstance("AES", "SunJCE");
                aes.init(size);
                SecretKey key = aes.generateKey();
                if (alias != null) KEYS.put(alias, key);
                return key;
            } catch (java.security.GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Every instance reads and writes the same static map, so load and store do nothing, and a
     * KeyStore holds whatever generators and setKeyEntry calls have put there in this process.
     * Only secret-key entries exist: certificate lookups give null, and certificate or encoded-key
     * entries are refused.
     */
    static final class Store extends KeyStoreSpi {
        @Override
        public Key engineGetKey(String alias, char[] password) {
            // The password is ignored, and an unknown alias gives null.
            return KEYS.get(alias);
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            return null;
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            return null;
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            // No creation time is kept, so a present alias reports the time of the call.
            return KEYS.containsKey(alias) ? new Date() : null;
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            // The password and chain are ignored, and an existing entry under the alias is
            // replaced.
            KEYS.put(alias, key);
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) throws KeyStoreException {
            throw new KeyStoreException("not supported");
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) throws KeyStoreException {
            throw new KeyStoreException("not supported");
        }

        @Override
        public void engineDeleteEntry(String alias) {
            KEYS.remove(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            // Enumerates the concurrent map's live key set, so keys added or removed meanwhile may
            // or may not appear.
            return Collections.enumeration(KEYS.keySet());
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return KEYS.containsKey(alias);
        }

        @Override
        public int engineSize() {
            return KEYS.size();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            return KEYS.containsKey(alias);
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            return null;
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
        }

        @Override
        public void engineLoad(InputStream stream, char[] password) {
        }
    }
}
