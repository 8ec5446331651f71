/*
 * Shows one news entry in a 590 x 60 panel: its title, its date and the start of its description,
 * cut off at the panel's edge. A left click opens the entry's link in the browser.
 */
package com.veldelin.launcher.ui.comp;

import com.veldelin.launcher.Assets;
import com.veldelin.launcher.LinkBrowser;
import com.veldelin.launcher.ui.news.News;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

public final class NewsComponent extends JComponent
{
	private final News news;
	private final String excerpt;

	public NewsComponent(final News news)
	{
		this.news = news;
		// The description may hold HTML; only its text, on one line, is shown.
		excerpt = news.getDescription().replaceAll("<[^>]*>", "").replaceAll("\\s+", " ").trim();
		setSize(590, 60);
		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseClicked(final MouseEvent e)
			{
				if (e.getButton() == MouseEvent.BUTTON1)
				{
					LinkBrowser.browse(news.getLink());
				}
			}
		});
	}

	@Override
	protected void paintComponent(final Graphics g)
	{
		final var g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g2.setColor(new Color(0, 0, 0, 80));
		g2.fillRect(0, 0, getWidth(), getHeight());
		g2.setColor(Color.WHITE);
		g2.setFont(Assets.PT_SANS_12);
		g2.drawString(news.getTitle(), 10, 18);
		g2.setColor(new Color(0xC8D2DE));
		g2.setFont(Assets.PT_SANS_10);
		g2.drawString(news.getDate(), 10, 34);
		g2.drawString(excerpt, 10, 50);
	}
}
