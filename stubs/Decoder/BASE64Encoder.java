/*
 * Stand-in for Decoder.BASE64Encoder (outside library, a copy of sun.misc.BASE64Encoder): a() is
 * encode() under the name the app calls, handed on to java.util.Base64.
 */
package Decoder;

import java.util.Base64;

public class BASE64Encoder {

	public String a(byte[] data) {
		return Base64.getEncoder().encodeToString(data);
	}
}
