/*
 * Checks that Base64Util round-trips UTF-8 text and gives null for undecodable input, that
 * Base64FileUtil gives null for a missing file, and that GsonTools builds list elements of the
 * requested class.
 */
package com.lantavo.car.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lantavo.car.model.LocationInfo;

import org.junit.Test;

import java.util.List;

public class CodecTest {

	@Test
	public void failedDecodeOrReadGivesNull() {
		assertEquals("车", Base64Util.decodeToString(Base64Util.encodeUtf8("车"), "UTF-8"));
		assertNull(Base64Util.decodeToString("a", "UTF-8"));
		assertNull(Base64FileUtil.encodeFile("/no/such/file"));
	}

	@Test
	public void jsonListElementsTakeTheGivenClass() {
		List<LocationInfo> list = GsonTools.fromJsonToList("[{\"city\":\"上海\"}]", LocationInfo.class);
		assertEquals("上海", list.get(0).getCity());
	}
}
