package com.lantavo.car;

import static org.junit.Assert.assertNotEquals;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** The start command (StartApp, outside the default run) draws the first screen into target/start.png. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest extends StartApp {

	@Test
	public void screenshotShowsTheScreen() throws Exception {
		start();
		BufferedImage shot = ImageIO.read(new File("target/start.png"));
		// the title bar and the page below it are drawn in different colours
		assertNotEquals(shot.getRGB(360, 4), shot.getRGB(360, 600));
	}
}
