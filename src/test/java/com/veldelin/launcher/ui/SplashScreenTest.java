/*
 * Starts the window as the launcher does and checks what it shows: the version label and the two
 * newest entries of the test feed.
 */
package com.veldelin.launcher.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.veldelin.launcher.LauncherProperties;
import com.veldelin.launcher.ui.comp.NewsComponent;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

class SplashScreenTest
{
	@Test
	void initOpensTheWindow()
	{
		SplashScreen.init();
		// getFrames also lists frames that are no longer shown, hence the isShowing filter;
		// orElseThrow fails the test when no window is showing.
		final var window = Arrays.stream(Frame.getFrames()).filter(f -> f instanceof SplashScreen && f.isShowing()).findFirst().orElseThrow();
		assertEquals(800, window.getWidth());
		final var all = new ArrayList<Component>();
		collect(window, all);
		// The expected label is built from LauncherProperties, so it follows a launcher.version
		// system property.
		assertTrue(all.stream().anyMatch(c -> c instanceof JLabel label && ("Version: " + LauncherProperties.getVersion()).equals(label.getText())));
		assertEquals(2, all.stream().filter(c -> c instanceof NewsComponent).count());
	}

	private static void collect(final Container container, final List<Component> all)
	{
		for (final var child : container.getComponents())
		{
			all.add(child);
			// Every Swing component is a Container, so the walk reaches the whole tree, adding
			// each parent before its children.
			if (child instanceof Container inner)
			{
				collect(inner, all);
			}
		}
	}
}
