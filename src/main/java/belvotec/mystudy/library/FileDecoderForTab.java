/*
 * Turns protected files into readable temporary files using two schemes. The AES scheme uses a
 * fixed text key that is cut or padded toward 16 bytes: decryptFile deciphers the whole stream,
 * and decryptBlockFile deciphers only a length-prefixed header and copies the rest. The XOR scheme
 * takes a 128-byte key from the caller: in the first read buffer the first blockSize bytes are
 * XORed with the key, and in later buffers every eighth byte is. Because XOR undoes itself, the
 * same helpers serve both directions.
 */
package belvotec.mystudy.library;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class FileDecoderForTab {
	/**
	 * Upper limit on how many leading bytes encryptBlock XORs; it is a public static, so changing
	 * it changes the output of every instance, and both directions must use the same value.
	 */
	public static int blockSize = 1024;

	// use the decrypt techniques on the file
	public void encryptVideo(String sourceFileName,
			OutputStream outputstream, String keyValue)
			throws Exception {

		// getBytes encodes with the platform default charset, so the 128-byte rule applies to
		// encoded bytes, and key text with multi-byte characters needs fewer than 128 characters.
		byte[] key = keyValue.getBytes();
		if (key.length != 128) {
			throw new Exception("Invalid Key size it must be "
					+ blockSize + " bytes and it is found to be "
					+ key.length);
		}

		boolean blockEncrypted = false;
		FileInputStream fileInputStream = new FileInputStream(
				sourceFileName);
		// The buffer is sized by available(), which for a local file is normally the whole
		// remaining length, so the loop usually runs once. For an empty file the buffer has length
		// zero, read returns 0, and nothing is written.
		byte[] originaldata = new byte[fileInputStream.available()];
		while (fileInputStream.read(originaldata) > 0) {
			byte[] normalTextEnc;
			if (!blockEncrypted) {
				normalTextEnc = decryptBlock(originaldata, key);
				outputstream.write(normalTextEnc);
			} else {
				normalTextEnc = decryptRemainingBlocks(originaldata, key);
				outputstream.write(normalTextEnc);
			}
			// Set after the first pass, so every later buffer gets the every-eighth-byte pattern.
			blockEncrypted = true;
		}
		fileInputStream.close();
		// This also closes the caller's stream, so callers must not write to it afterwards.
		outputstream.close();
	}

	// decrypt file and return the file(temp file)
	public File decryptBlockFile(FileInputStream fis) {
		File decryptedFile = null;
		String keyaa = "YOUR_AES_KEY";
		
		try{
		decryptedFile = File.createTempFile("aboutUs",".txt");
		// deleteOnExit removes the file only when the VM exits normally; until then the caller
		// owns it.
		decryptedFile.deleteOnExit();
		}catch(IOException e){
			e.printStackTrace();
		}
		
		
		// Fits the key toward the 16 bytes that AES-128 expects: longer text is cut down and
		// shorter text is padded with '0' characters, so a 10-character key gets six '0's
		// appended.
		int noOfDigits = keyaa.length();
		if (noOfDigits > 16 && noOfDigits != 16) {
			keyaa = keyaa.substring(0, 15);
		}
		if (noOfDigits < 16 && noOfDigits != 16) {
			for (int i = 0; i < 16 - noOfDigits; i++) {
				keyaa = keyaa + "0";
			}
		}

		Cipher cipher;
		SecretKeySpec secretKey = new SecretKeySpec(keyaa.getBytes(), "AES");

		// try-with-resources closes both streams even when decryption throws; input and fis are
		// the same object.
		try (FileInputStream input = fis;
				FileOutputStream fos = new FileOutputStream(decryptedFile)) {
			cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");

			cipher.init(Cipher.DECRYPT_MODE, secretKey);
			// the first 4 bytes hold the hex length of the encrypted header block
			byte[] mLength = new byte[4];
			fis.read(mLength);
			String lenStr = new String(mLength, "UTF-8");
			// The four bytes are read as hex text, so "0040" gives 64 and the next 64 bytes form
			// the ciphertext; text that is not hex throws NumberFormatException, which none of the
			// catches below handles, so it reaches the caller.
			int len = Integer.parseInt(lenStr, 16);
			byte[] mByte = new byte[len];
			fis.read(mByte);
			// doFinal removes the PKCS5 padding, so b1 can be shorter than len; a wrong key or a
			// damaged header ends in BadPaddingException.
			byte[] b1 = cipher.doFinal(mByte);

			int n;

			fos.write(b1);
			 byte[] buffer = new byte[16384];

		        // the rest of the file is stored unencrypted
		        while ((n = fis.read(buffer)) != -1) {
		        	System.out.println("reading file");
		            fos.write(buffer, 0, n);
		        }
			fos.flush();
			fos.close();
			fis.close();
			return decryptedFile;

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		}

		// a partly decrypted file is no result
		decryptedFile.delete();
		return null;
	}

	
	public File decryptFile(FileInputStream fis) {
		File decryptedFile = null;
		try {
			// Unlike decryptBlockFile, this temp file is not marked deleteOnExit, so it stays
			// until the caller deletes it.
			decryptedFile = File.createTempFile("aboutUs", ".txt");

		} catch (IOException e) {
			e.printStackTrace();
		}

		try {

			String key = "YOUR_AES_KEY";
			int noOfDigits = key.length();
			if (noOfDigits > 16 && noOfDigits != 16) {
				key = key.substring(0, 15);
			}
			if (noOfDigits < 16 && noOfDigits != 16) {
				for (int i = 0; i < 16 - noOfDigits; i++) {
					key = key + "0";
				}
			}

			SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(), "AES");
			Cipher decrypt = Cipher.getInstance("AES/ECB/PKCS5Padding");
			decrypt.init(Cipher.DECRYPT_MODE, secretKey);

			// CipherInputStream deciphers as it is read and removes the padding at the end of the
			// stream; the 8-byte buffer only sets the chunk size of the copy, not the AES block
			// size.
			try (CipherInputStream cis = new CipherInputStream(fis, decrypt);
					FileOutputStream fos = new FileOutputStream(decryptedFile)) {
				byte[] b = new byte[8];
				int i = cis.read(b);
				while (i != -1) {
					fos.write(b, 0, i);
					i = cis.read(b);
				}
				fos.flush();
				fos.close();
				cis.close();
				fis.close();
			}

			Log.d("----------------", "File Decrypted");
		} catch (Exception e) {
			e.printStackTrace();
			// a partly decrypted file is no result
			if (decryptedFile != null) {
				decryptedFile.delete();
			}
			return null;
		}
		return decryptedFile;
	}

	public File decryptVideoFile(String sourceFileName,
			String keyValue) throws Exception {
		byte[] key = keyValue.getBytes();
		if (key.length != 128) {
			throw new Exception("Invalid Key size it must be "
					+ blockSize + " bytes and it is found to be "
					+ key.length);
		}
		// The key check above throws before any temp file is created; the file is not marked
		// deleteOnExit, so the caller owns it.
		File readable = File.createTempFile("aboutUs", ".txt");
		FileOutputStream newData = new FileOutputStream(readable);

		boolean blockEncrypted = false;
		FileInputStream fileInputStream = new FileInputStream(
				sourceFileName);
		byte[] originaldata = new byte[fileInputStream.available()];
		while (fileInputStream.read(originaldata) > 0) {
			byte[] normalTextEnc;
			if (!blockEncrypted) {
				normalTextEnc = decryptBlock(originaldata, key);
			} else {
				normalTextEnc = decryptRemainingBlocks(originaldata, key);
			}
			newData.write(normalTextEnc);
			blockEncrypted = true;
		}
		fileInputStream.close();
		newData.close();
		return readable;
	}

	public File decryptVideo(String sourceFileName,
			String keyValue) throws Exception {
		// Same steps and result as decryptVideoFile, including a temp file that is left for the
		// caller to delete.
		byte[] key = keyValue.getBytes();
		if (key.length != 128) {
			throw new Exception("Invalid Key size it must be "
					+ blockSize + " bytes and it is found to be "
					+ key.length);
		}
		File readable = File.createTempFile("aboutUs", ".txt");
		FileOutputStream newData = new FileOutputStream(readable);

		boolean blockEncrypted = false;
		FileInputStream fileInputStream = new FileInputStream(
				sourceFileName);
		byte[] originaldata = new byte[fileInputStream.available()];
		while (fileInputStream.read(originaldata) > 0) {
			byte[] normalTextEnc;
			if (!blockEncrypted) {
				normalTextEnc = decryptBlock(originaldata, key);
			} else {
				normalTextEnc = decryptRemainingBlocks(originaldata, key);
			}
			newData.write(normalTextEnc);
			blockEncrypted = true;
		}
		fileInputStream.close();
		newData.close();
		return readable;
	}

	// XOR is its own inverse, so decrypting the first block is encrypting it again
	private byte[] decryptBlock(byte[] plainTextBytes, byte[] key)
			throws Exception {
		return encryptBlock(plainTextBytes, key);
	}

	// XORs every eighth byte with the next key byte
	private byte[] decryptRemainingBlocks(byte[] original, byte[] key) {
		int keyPosition = 0;
		for (int i = 0; i < original.length; i += 8) {

			// Example with a 128-byte key: offsets 0, 8 and 16 get key bytes 0, 1 and 2, and
			// offset 1024 gets key byte 0 again, since keyPosition wraps after 128 steps.
			original[i] = (byte) (original[i] ^ key[keyPosition]);

			keyPosition++;
			keyPosition = keyPosition % key.length;
		}
		return original;
	}

	/**
	 * Applies the same XORs in the same order as the decrypt methods, so its output goes back to
	 * the source bytes when passed through decryptVideoFile with the same key.
	 */
	public File encryptVideoFile(String sourceFileName, String keyValue)
			throws Exception {
		byte[] key = keyValue.getBytes();
		if (key.length != 128) {
			throw new Exception("Invalid Key size it must be "
					+ blockSize + " bytes and it is found to be "
					+ key.length);
		}
		File readable = File.createTempFile("aboutUs", ".txt");
		FileOutputStream newData = new FileOutputStream(readable);

		boolean blockEncrypted = false;
		FileInputStream fileInputStream = new FileInputStream(
				sourceFileName);
		byte[] originaldata = new byte[fileInputStream.available()];
		while (fileInputStream.read(originaldata) > 0) {
			byte[] normalTextEnc;
			if (!blockEncrypted) {
				normalTextEnc = encryptBlock(originaldata, key);
			} else {
				normalTextEnc = encryptRemainingBlocks(originaldata, key);
			}
			newData.write(normalTextEnc);
			blockEncrypted = true;
		}
		fileInputStream.close();
		newData.close();
		return readable;
	}

	// XORs each byte of the first block with the key, repeated; the rest of the buffer is kept
	private byte[] encryptBlock(byte[] plainTextBytes, byte[] key)
			throws Exception {
		// The array is changed in place and returned. Key byte i % key.length is used, so with a
		// 128-byte key byte 130 takes key byte 2, and a buffer shorter than blockSize is XORed up
		// to its end.
		for (int i = 0; i < plainTextBytes.length && i < blockSize; i++) {
			plainTextBytes[i] = (byte) (plainTextBytes[i] ^ key[i % key.length]);
		}
		return plainTextBytes;
	}

	private byte[] encryptRemainingBlocks(byte[] original, byte[] key) {

		int keyPosition = 0;
		for (int i = 0; i < original.length; i += 8) {
			original[i] = (byte) (original[i] ^ key[keyPosition]);

			keyPosition++;
			keyPosition = keyPosition % key.length;
		}

		return original;
	}

}
