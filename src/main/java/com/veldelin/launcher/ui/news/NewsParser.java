/*
 * Reads an RSS 2.0 feed with the JDK's XML parser and returns its first entries, in the feed's
 * order, which puts the newest first.
 */
package com.veldelin.launcher.ui.news;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public final class NewsParser
{
	public static List<News> parse(final String url, final int max) throws IOException, SAXException
	{
		final Document document;
		try
		{
			// DocumentBuilder.parse takes the string as a URI and fetches it itself, so http
			// addresses and file: URIs both work.
			document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(url);
		}
		catch (final ParserConfigurationException e)
		{
			// Wrapping the configuration error lets callers handle just IOException and
			// SAXException.
			throw new SAXException(e);
		}

		// The search covers the whole document in document order, so the feed's order and an
		// item's place under channel are both kept.
		final var items = document.getElementsByTagName("item");
		final var list = new ArrayList<News>();
		// The bound takes the smaller of max and the item count, so a feed with fewer items
		// returns them all and a max of zero returns an empty list.
		for (int i = 0; i < Math.min(max, items.getLength()); i++)
		{
			final var item = (Element) items.item(i);
			list.add(new News(text(item, "title"), text(item, "link"), text(item, "pubDate"), text(item, "description")));
		}
		return list;
	}

	private static String text(final Element item, final String tag)
	{
		final var nodes = item.getElementsByTagName(tag);
		// A missing tag yields an empty string rather than null, and escaped markup comes back
		// decoded, so "&lt;p&gt;" reads as "<p>".
		return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent().trim();
	}

	private NewsParser()
	{
		throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
	}
}
