/*
 * Wraps an app-wide AES key held in the Android Keystore under the alias "key" and uses it to turn
 * strings into Base64 AES/GCM ciphertext and back. The singleton constructor first opens the
 * keystore, then generates the key if it is missing. Both steps only print their errors. encrypt
 * and decrypt then read the key from the shared keyStore field and build a cipher with the same IV
 * constant. Errors in those two methods are rethrown as GServiceKeystoreException.
 */
package com.brivivo.GlobeSSA.androidkeystore;

import android.content.Context;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

public class GServiceKeystoreSystem_RSA {

    /**
     * Both encrypt and decrypt build their GCMParameterSpec from this constant. Ciphertext can
     * only be opened with the same IV it was sealed with.
     */
    private static final String CIPHER_IV = "fedcba987654";
    private static GServiceKeystoreSystem_RSA instance;
    /**
     * Set by loadKeystore and read by every other method, so loadKeystore has to run first.
     */
    private KeyStore keyStore;

    /**
     * The order matters because createKeys calls containsAlias on the keystore that loadKeystore
     * just loaded.
     */
    private GServiceKeystoreSystem_RSA(Context ctx) {
        loadKeystore();
        createKeys(ctx);
    }

    /**
     * Only the first call builds the instance and generates the key. Later calls return that
     * object and never pass their ctx to it.
     */
    public static GServiceKeystoreSystem_RSA getInstance(Context ctx) {
        if (instance == null) {
            synchronized (GServiceKeystoreSystem_RSA.class) {
                if (instance == null) {
                    instance = new GServiceKeystoreSystem_RSA(ctx);
                }
            }
        }
        return instance;
    }

    public void createKeys(Context ctx) {
        try {
            // The Android Keystore keeps keys across app restarts. A key is generated only the
            // first time, and later runs reuse it, so older ciphertext stays readable.
            if (!keyStore.containsAlias("key")) {
                KeyGenerator keyGenerator = KeyGenerator
                        .getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
                keyGenerator.init(new KeyGenParameterSpec.Builder("key",
                        KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                        .setRandomizedEncryptionRequired(false)
                        .build());
                keyGenerator.generateKey();
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchProviderException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }
    }

    public void loadKeystore() {
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            // The Android Keystore is loaded with no stream. It must be loaded before
            // containsAlias or getKey can be called.
            keyStore.load(null);
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public String encrypt(String textToEncrypt) throws GServiceKeystoreException {
        try {
            // Keystore-backed keys take no password, so null is passed.
            final SecretKey key = (SecretKey) keyStore.getKey("key", null);
            Cipher cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                    + KeyProperties.BLOCK_MODE_GCM + "/"
                    + KeyProperties.ENCRYPTION_PADDING_NONE);
            // The GCM tag is 128 bits, so the ciphertext is 16 bytes longer than the plaintext.
            cipher.init(Cipher.ENCRYPT_MODE, key,
                    new GCMParameterSpec(128, CIPHER_IV.getBytes()));
            // Both directions use the platform default charset. For example, "hi" is 2 bytes,
            // which becomes 18 bytes of ciphertext and tag, which Base64 turns into 24 characters.
            // Base64.DEFAULT adds a line break, and decrypt accepts it.
            String encryptedText = Base64.encodeToString(cipher.doFinal(textToEncrypt.getBytes()), Base64.DEFAULT);
            return encryptedText;
        } catch (NoSuchAlgorithmException e) {
            throw new GServiceKeystoreException(e.toString());
        } catch (NoSuchPaddingException e) {
            throw new GServiceKeystoreException(e.toString());
        } catch (BadPaddingException e) {
            throw new GServiceKeystoreException(e.toString());
        } catch (IllegalBlockSizeException e) {
            throw new GServiceKeystoreException(e.toString());
        } catch (InvalidKeyException e) {
            throw new GServiceKeystoreException(e.toString());
        } catch (UnrecoverableKeyException e) {
            throw new GServiceKeystoreException(e.toString());
        } catch (KeyStoreException e) {
            throw new GServiceKeystoreException(e.toString());
        } catch (InvalidAlgorithmParameterException e) {
            throw new GServiceKeystoreException(e.toString());
        }
    }

    public String decrypt(String encryptedText) throws GServiceKeystoreException {
        try {
            final SecretKey key = (SecretKey) keyStore.getKey("key", null);
            Cipher cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                    + KeyProperties.BLOCK_MODE_GCM + "/"
                    + KeyProperties.ENCRYPTION_PADDING_NONE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, CIPHER_IV.getBytes()));
            }
            // doFinal checks the GCM tag. Wrong, truncated or altered input raises
            // AEADBadTagException, which is a BadPaddingException, so it is rethrown below.
            byte[] decodedBytes = cipher.doFinal(Base64.decode(encryptedText, Base64.DEFAULT));
            String decodedString = new String(decodedBytes);
            return decodedString;
        } catch (KeyStoreException e) {
            throw new GServiceKeystoreException(e.toString());
        } catch (NoSuchAlgorithmException e) {
            throw new GServiceKeystoreException(e.toString());
        } catch (UnrecoverableKeyException e) {
            throw new GServiceKeystoreException(e.toString());
        } catch (BadPaddingException e) {
            throw new GServiceKeystoreException(e.toString());
        } catch (IllegalBlockSizeException e) {
            throw new GServiceKeystoreException(e.toString());
        } catch (InvalidKeyException e) {
            throw new GServiceKeystoreException(e.toString());
        } catch (InvalidAlgorithmParameterException e) {
            throw new GServiceKeystoreException(e.toString());
        } catch (NoSuchPaddingException e) {
            throw new GServiceKeystoreException(e.toString());
        } catch (IndexOutOfBoundsException e) {
            throw new GServiceKeystoreException(e.toString());
        }
    }
}
