package com.GarneVan;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the request text with AES in CBC mode; key and IV are the given strings' UTF-8 bytes,
 * zero padded to 16 bytes.
 */
public class KeyedCipher {
	private final SecretKeySpec keySpec;
	private final IvParameterSpec ivSpec;

	public KeyedCipher(String key, String iv) {
		// Keys longer than 16 bytes are cut to 16, so keys that share their first 16 bytes give
		// the same AES-128 key.
		keySpec = new SecretKeySpec(Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16), "AES");
		ivSpec = new IvParameterSpec(Arrays.copyOf(iv.getBytes(StandardCharsets.UTF_8), 16));
	}

	public byte[] encrypt(String text) throws Exception {
		// A new Cipher is made on each call because Cipher objects hold state between init and
		// doFinal.
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		// Key and IV are fixed per instance, so the same text always encrypts to the same bytes.
		cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
		return cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
	}

	public static String encode(byte[] data) {
		// Standard Base64 with padding and no line breaks.
		return Base64.getEncoder().encodeToString(data);
	}
}
