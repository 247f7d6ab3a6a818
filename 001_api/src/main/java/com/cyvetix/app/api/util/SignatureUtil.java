/*
 * Computes and checks MD5 digests over the plain concatenation of the given strings, so ("ab","c")
 * and ("a","bc") produce the same signature.
 */
package com.cyvetix.app.api.util;

import com.cyvetix.wechat.tools.MD5Util;

public class SignatureUtil {

	public static String signature(String... ss){
		StringBuilder sb = new StringBuilder();
		for (String s : ss) {
			sb.append(s);
		}
		return MD5Util.MD5Encode(sb.toString(), "UTF-8");
	}
	
	public static boolean verifySignature(String signature,String... ss){
		StringBuilder sb = new StringBuilder();
		for (String s : ss) {
			sb.append(s);
		}
		
		// Recomputes the digest as signature does and compares it case-sensitively with the
		// supplied value.
		return MD5Util.MD5Encode(sb.toString(), "UTF-8").equals(signature);
	}
}
