/*
 * Opens web addresses in the system's browser: through java.awt.Desktop where it supports
 * browsing, else through xdg-open. It runs from button actions, so failures are logged, not thrown.
 */
package com.veldelin.launcher;

import java.awt.Desktop;
import java.net.URI;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class LinkBrowser
{
	private static final Logger log = LoggerFactory.getLogger(LinkBrowser.class);

	public static void browse(final String url)
	{
		try
		{
			if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE))
			{
				Desktop.getDesktop().browse(URI.create(url));
			}
			else
			{
				new ProcessBuilder("xdg-open", url).start();
			}
		}
		catch (final Exception e)
		{
			log.warn("Unable to open {}", url, e);
		}
	}

	private LinkBrowser()
	{
		throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
	}
}
