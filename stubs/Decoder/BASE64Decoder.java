/*
 * Stand-in for Decoder.BASE64Decoder (outside library, a copy of sun.misc.BASE64Decoder): decodeBuffer()
 * hands on to java.util.Base64 (line breaks allowed).
 */
package Decoder;

import java.util.Base64;

public class BASE64Decoder {

	public byte[] decodeBuffer(String data) {
		return Base64.getMimeDecoder().decode(data);
	}
}
