/*
 * Reads the launcher.properties resource once: the launcher's version, filled in from the pom, and
 * the game site's bootstrap and news addresses. A system property of the same name overrides each
 * key, so a run can point the launcher at another site.
 */
package com.veldelin.launcher;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Properties;

public final class LauncherProperties
{
	private static final Properties PROPERTIES = load();

	public static String getVersion()
	{
		return get("launcher.version");
	}

	public static String getBootstrapUrl()
	{
		return get("launcher.bootstrap");
	}

	public static String getNewsUrl()
	{
		return get("launcher.news");
	}

	private static String get(final String key)
	{
		return System.getProperty(key, PROPERTIES.getProperty(key));
	}

	private static Properties load()
	{
		final var properties = new Properties();
		try (final var stream = LauncherProperties.class.getResourceAsStream("/launcher.properties"))
		{
			properties.load(stream);
		}
		catch (final IOException e)
		{
			throw new UncheckedIOException(e);
		}
		return properties;
	}

	private LauncherProperties()
	{
		throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
	}
}
