/*
 * Lets a component be moved by dragging with the left mouse button, but only when the press lands
 * within the top threshold pixels. A press records the grab point, each drag shifts the component
 * by the pointer's offset from that point, and a release clears it. install registers one instance
 * as both mouse and motion listener, since pressing and dragging arrive through different
 * interfaces.
 */
package com.veldelin.launcher.ui;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public final class DragListener implements MouseListener, MouseMotionListener
{
	private final Component component;
	private final int threshold;
	private Point base;

	public DragListener(final Component component, final int threshold)
	{
		this.component = component;
		this.threshold = threshold;
	}

	@Override
	public void mouseDragged(final MouseEvent e)
	{
		if (base != null)
		{
			// Event coordinates are relative to the moving component, so the grab point stays
			// fixed in its space; grabbed at (50,5) with the pointer now at (53,7), the component
			// shifts by (3,2).
			final var dx = e.getX() - base.x;
			final var dy = e.getY() - base.y;
			component.setBounds(
					component.getX() + dx,
					component.getY() + dy,
					component.getWidth(),
					component.getHeight()
			);
		}
	}

	@Override
	public void mouseMoved(final MouseEvent e)
	{
	}

	@Override
	public void mouseClicked(final MouseEvent e)
	{
	}

	@Override
	public void mousePressed(final MouseEvent e)
	{
		// With a threshold of 10, only presses at y 0 to 9 start a drag.
		if (e.getButton() == MouseEvent.BUTTON1 && e.getY() < threshold)
		{
			base = e.getPoint();
		}
	}

	@Override
	public void mouseReleased(final MouseEvent e)
	{
		if (e.getButton() == MouseEvent.BUTTON1)
		{
			// Any left release ends dragging, even one whose press started outside the band.
			base = null;
		}
	}

	@Override
	public void mouseEntered(final MouseEvent e)
	{
	}

	@Override
	public void mouseExited(final MouseEvent e)
	{
	}

	public static void install(final Component component, final int threshold)
	{
		final var listener = new DragListener(component, threshold);
		component.addMouseListener(listener);
		component.addMouseMotionListener(listener);
	}
}
