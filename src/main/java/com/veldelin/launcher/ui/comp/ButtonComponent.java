/*
 * An image button sized to its image, with a tooltip. A left click runs its action while the
 * button is enabled; a disabled button draws at half opacity and ignores clicks.
 */
package com.veldelin.launcher.ui.comp;

import com.veldelin.launcher.Assets;

import java.awt.AlphaComposite;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.swing.JComponent;

import lombok.Setter;

public final class ButtonComponent extends JComponent
{
	private final BufferedImage image;

	@Setter
	private Runnable action;

	private ButtonComponent(final BufferedImage image, final String tooltip)
	{
		this.image = image;
		setSize(image.getWidth(), image.getHeight());
		setToolTipText(tooltip);
		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseClicked(final MouseEvent e)
			{
				// Disabled components still receive mouse events, so the state is checked here.
				if (e.getButton() == MouseEvent.BUTTON1 && isEnabled() && action != null)
				{
					action.run();
				}
			}
		});
	}

	public static ButtonComponent create(final String id, final String tooltip) throws IOException
	{
		return new ButtonComponent(Assets.loadImage(id + ".png"), tooltip);
	}

	@Override
	protected void paintComponent(final Graphics g)
	{
		final var g2 = (Graphics2D) g.create();
		if (!isEnabled())
		{
			g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f));
		}
		g2.drawImage(image, 0, 0, getWidth(), getHeight(), null);
		g2.dispose();
	}
}
