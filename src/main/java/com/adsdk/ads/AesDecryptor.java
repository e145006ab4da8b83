package com.adsdk.ads;

import java.nio.charset.StandardCharsets;

import android.util.Base64;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesDecryptor {
    public static final AesDecryptor instance = new AesDecryptor();

    /**
     * Decodes Base64 text, then runs AES-CBC decryption with a fixed key and IV. The bytes are
     * turned into text as UTF-8. Nothing is caught, so bad Base64, a bad block length or
     * bad padding all throw to the caller.
     */
    public final String decrypt(String data) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] decodedData = Base64.decode(data, Base64.DEFAULT);

        byte[] decodedKey = Base64.decode("OWIzeGgxazdqOGY1dzJ6Ng==", Base64.DEFAULT);
        SecretKeySpec secretKeySpec = new SecretKeySpec(decodedKey, "AES");

        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");

        byte[] decodedIv = Base64.decode("Mm03ZDR6OG4xeDZmOXEzZA==", Base64.DEFAULT);
        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, new IvParameterSpec(decodedIv));

        // The ciphertext must be a whole number of 16-byte blocks, or doFinal throws
        // IllegalBlockSizeException.
        byte[] decryptedData = cipher.doFinal(decodedData);

        return new String(decryptedData, StandardCharsets.UTF_8);
    }

}
