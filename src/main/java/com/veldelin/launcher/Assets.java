/*
 * Loads bundled resources from the classpath: a TrueType font, images and raw streams. Names
 * resolve relative to the SplashScreen class. The font is read once during class initialization,
 * and two sized variants are derived from it; images and streams are loaded on each call. If the
 * font cannot be loaded, the error is printed and null is returned, so the derived constants then
 * fail class initialization with a NullPointerException labelled "base font".
 */
package com.veldelin.launcher;

import com.veldelin.launcher.ui.SplashScreen;

import java.awt.Font;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.imageio.ImageIO;

/**
 * A utility class for accessing assets.
 */
public final class Assets
{
	public static final Font PT_SANS = loadFont("font.ttf");
	/**
	 * Static fields initialize top to bottom, so PT_SANS must stay declared above these derived
	 * sizes.
	 */
	public static final Font PT_SANS_10 = Objects.requireNonNull(PT_SANS, "base font").deriveFont(10f);
	public static final Font PT_SANS_12 = Objects.requireNonNull(PT_SANS, "base font").deriveFont(12f);

	/**
	 * Loads a Font from the resource stream.
	 *
	 * @param name the name of the resource to load the font from
	 * @return the loaded Font instance, or null if an error occurred or the font could not be found
	 */
	private static @Nullable Font loadFont(final String name)
	{
		try (final var stream = loadStream(name))
		{
			// Any failure here is caught below, errors included, and turned into a null result.
			return Font.createFont(Font.TRUETYPE_FONT, stream);
		}
		catch (final Throwable e)
		{
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Loads an image from the resource stream.
	 *
	 * @param name the name of the resource to load the image from
	 * @return the loaded BufferedImage instance
	 * @throws IOException if an I/O error occurs or the resource could not be found
	 */
	public static BufferedImage loadImage(final String name) throws IOException
	{
		try (final var stream = loadStream(name))
		{
			// A missing resource (null stream) or one reporting no available bytes falls through
			// to the IOException below instead of reaching ImageIO.
			if (stream != null && stream.available() >= 1)
			{
				//noinspection IOResourceOpenedButNotSafelyClosed
				return ImageIO.read(stream);
			}
		}

		throw new IOException("Could not read resource file: " + name);
	}

	/**
	 * Loads a resource stream.
	 *
	 * @param name the name of the resource to load
	 * @return an InputStream for the loaded resource, or null if the resource could not be found
	 */
	public static @Nullable InputStream loadStream(final String name) throws IOException
	{
		// A name without a leading slash resolves inside SplashScreen's package directory; one
		// with a leading slash resolves from the classpath root.
		return SplashScreen.class.getResourceAsStream(name);
	}

	private Assets()
	{
		// Throwing here also blocks creation through reflection.
		throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
	}
}
