/*
 * Encrypts and decrypts strings with AES in CBC mode, without cipher padding, and carries the text
 * as Base64. encrypt zero-fills the plaintext up to a whole block. decrypt cuts its result at the
 * first zero byte. Both methods print any exception and return null instead of throwing.
 */
package com.velravik.cloud.pay.paypal;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtils {

	public static String decrypt(String sSrc, String sKey, String ivSrc) {
		try {
			// Key and IV come from the platform default charset. AES needs a 16, 24 or 32 byte key
			// and a 16 byte IV, or init throws and null is returned.
			byte[] raw = sKey.getBytes();
			byte[] iv = ivSrc.getBytes();
			// The NO_PADDING flag matches the one encrypt uses, so its output decodes here without
			// '=' characters.
			byte[] encrypted1 = Base64.decode(sSrc.getBytes(), Base64.NO_PADDING);
			// With NoPadding the decoded ciphertext must be a multiple of 16 bytes, or doFinal
			// throws.
			Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
			SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
			IvParameterSpec ivspec = new IvParameterSpec(iv);
			cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivspec);
			byte[] original = cipher.doFinal(encrypted1);
			// cut the zero padding off at the first zero byte
			int chrEnd = 0;
			for (int i = 0; i < original.length; i++) {
				if (original[i] == 0) {
					chrEnd = i;
					break;
				}
			}
			// When no zero byte is found, chrEnd stays 0 and the whole decrypted array is kept.
			if (chrEnd == 0) {
				chrEnd = original.length;
			}

			byte[] original2 = new byte[chrEnd];

			System.arraycopy(original, 0, original2, 0, original2.length);
			return new String(original2);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String encrypt(String sSrc, String sKey, String ivSrc) {
		try {
			Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
			int blockSize = cipher.getBlockSize();

			// zero-pad the data up to a whole number of blocks
			byte[] dataBytes = sSrc.getBytes();
			int plaintextLength = dataBytes.length;
			// Example: 20 bytes with a 16 byte block gives 20 + (16 - 4) = 32. An exact multiple
			// such as 32 is left unchanged.
			if (plaintextLength % blockSize != 0) {
				plaintextLength = plaintextLength + (blockSize - (plaintextLength % blockSize));
			}

			// The new array starts zero-filled, so the tail past the copied data is the zero
			// padding that decrypt later strips. Any zero byte inside the source text would also
			// end the decrypted string there.
			byte[] plaintext = new byte[plaintextLength];
			System.arraycopy(dataBytes, 0, plaintext, 0, dataBytes.length);

			SecretKeySpec keyspec = new SecretKeySpec(sKey.getBytes(), "AES");
			IvParameterSpec ivspec = new IvParameterSpec(ivSrc.getBytes());

			cipher.init(Cipher.ENCRYPT_MODE, keyspec, ivspec);
			byte[] encrypted = cipher.doFinal(plaintext);
			return new String(Base64.encode(encrypted, Base64.NO_PADDING));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

}
