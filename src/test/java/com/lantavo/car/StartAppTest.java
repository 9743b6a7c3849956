package com.lantavo.car;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.File;
import java.util.Arrays;

/** The start command (StartApp, outside the default run) prints the first screen and writes target/start.png. */
public class StartAppTest extends ServerTest {

	@Test
	public void printsTheMainScreenAndWritesAScreenshot() throws Exception {
		new File("target/start.png").delete();
		StartApp app = new StartApp();
		app.start();
		assertTrue(app.texts.containsAll(Arrays.asList("登录", "检测", "开始检测", "控制", "数据", "服务")));
		assertTrue(new File("target/start.png").length() > 0);
	}
}
