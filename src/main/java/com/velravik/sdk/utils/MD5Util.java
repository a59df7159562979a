/*
 * Computes MD5 digests as lowercase hex strings, for a string or a file's contents, and compares a
 * file against an expected hash. All digests pass through md5SumToString. checkMD5 builds on
 * calculateMD5, which reports any failure as null.
 */
package com.velravik.sdk.utils;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

	  public static String MD5Hash(String text) {
		  String hashedMsg = null;
	      MessageDigest msgDigest = null;
	      if (text != null) {
	          try {
	              msgDigest = MessageDigest.getInstance("MD5");
	          } catch (Exception e) {
	              e.printStackTrace();
	          }
	          // getBytes uses the platform default charset, so non-ASCII text can hash differently
	          // where the default differs.
	          byte[] byteMsg = msgDigest.digest(text.getBytes());
	          hashedMsg = md5SumToString(byteMsg);
	      }

	      return hashedMsg;
	}
	  
	  public static String calculateMD5(File updateFile)  
	    {  
	        MessageDigest digest;  
	        try {  
	            digest = MessageDigest.getInstance("MD5");  
	        } catch (NoSuchAlgorithmException e) {  
	            return null;  
	        }  
	  
	        InputStream is;  
	        try {  
	            is = new FileInputStream(updateFile);  
	        } catch (FileNotFoundException e) {  
	            return null;  
	        }  
	  
	        byte[] buffer = new byte[8192];  
	        int numRead = 0;  
	  
	        try {  
	            // Reads 8192 bytes at a time, so a large file never sits in memory whole. read
	            // returns -1 at end of file, which ends the loop.
	            while ((numRead = is.read(buffer)) > 0) {  
	                digest.update(buffer, 0, numRead);  
	            }  
	            String result = md5SumToString(digest.digest());
	            return result;  
	        } catch (IOException e) {  
	            return null;  
	        } finally {  
	            try {  
	                // A return inside this finally replaces the earlier result, so a failed close
	                // makes the method return null even after the digest was built.
	                is.close();  
	            } catch (IOException e) {  
	                return null;
	            }  
	        }  
	    }  
	
	  /**
	   * 校验MD5
	   */
	  @SuppressWarnings("static-access")
	  public static boolean checkMD5(String md5Value, File fileObj) throws IOException {
	      boolean result = false;
	      if ((md5Value != null) && (md5Value != "") && (fileObj != null)) {
	          String fileMD5Value = calculateMD5(fileObj);
	          if (fileMD5Value != null) {
	              Log.e("Firmware", "md5  = " + md5Value + "; fileMd5 = " + fileMD5Value);
	              // Case-insensitive, so an expected hash in uppercase hex still matches. A file
	              // whose hash cannot be computed gives false.
	              result = fileMD5Value.equalsIgnoreCase(md5Value);
	          }
	      }
	      return result;
	  }
	  
	  private static String md5SumToString(byte[] md5sum)
	    {  
	         StringBuilder string = new StringBuilder();  
	         for(int i = 0; i < md5sum.length; i++) {  
	             // Pads bytes below 0x10 with a leading zero so every byte becomes exactly two
	             // digits. For example, 0x0A gives 0a, -1 gives ff, and a 16-byte digest gives 32
	             // characters.
	             if((md5sum[i] & 0xFF) < 0x10) {  
	                 string.append("0");  
	             }  
	             string.append((Integer.toHexString(md5sum[i] & 0xFF)));  
	         }  
	         return string.toString();  
	     }  
}
