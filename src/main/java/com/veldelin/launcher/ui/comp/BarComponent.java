/*
 * The progress bar: a value from 0 to 1000 fills that share of a thin strip along the bottom, and
 * the action, sub-action and progress texts are drawn above it. A null text draws nothing.
 */
package com.veldelin.launcher.ui.comp;

import com.veldelin.launcher.Assets;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.annotation.Nullable;
import javax.swing.JComponent;

import lombok.Setter;

@Setter
public final class BarComponent extends JComponent
{
	private static final Color TRACK = new Color(0x2A3340), FILL = new Color(0x4A90D9), TEXT = new Color(0xC8D2DE);

	private double value;
	private @Nullable String actionText, subActionText, progressText;

	@Override
	protected void paintComponent(final Graphics g)
	{
		final var g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g2.setColor(TRACK);
		g2.fillRect(0, getHeight() - 8, getWidth(), 8);
		g2.setColor(FILL);
		g2.fillRect(0, getHeight() - 8, (int) (getWidth() * value / 1000.0), 8);

		g2.setColor(TEXT);
		var x = 0;
		if (actionText != null)
		{
			g2.setFont(Assets.PT_SANS_12);
			g2.drawString(actionText, x, 18);
			x += g2.getFontMetrics().stringWidth(actionText) + 8;
		}
		g2.setFont(Assets.PT_SANS_10);
		if (subActionText != null)
		{
			g2.drawString(subActionText, x, 18);
		}
		if (progressText != null)
		{
			g2.drawString(progressText, getWidth() - g2.getFontMetrics().stringWidth(progressText), 18);
		}
	}
}
