/*
 * Checks that browsing hands the address to the system's browser, here the stand-in xdg-open that
 * records it in stubs/opened-links.txt.
 */
package com.veldelin.launcher;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class LinkBrowserTest
{
	@Test
	void browseHandsTheAddressToTheBrowser() throws Exception
	{
		final var url = "https://game-site.example/" + System.nanoTime();
		final var log = Path.of("stubs/opened-links.txt");
		LinkBrowser.browse(url);
		for (int i = 0; i < 50 && !(Files.exists(log) && Files.readString(log).contains(url)); i++)
		{
			Thread.sleep(100);
		}
		assertTrue(Files.readString(log).contains(url));
	}
}
