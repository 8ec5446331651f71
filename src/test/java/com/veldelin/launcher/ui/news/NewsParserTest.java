/*
 * Reads feeds from files: the first entries come back in the feed's order, and a malformed feed
 * raises SAXException.
 */
package com.veldelin.launcher.ui.news;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.xml.sax.SAXException;

class NewsParserTest
{
	@Test
	void parseReturnsAtMostMaxEntriesNewestFirst() throws Exception
	{
		// parse expects a URI string, so the relative path, resolved against the working folder,
		// is turned into a file: URI.
		final var list = NewsParser.parse(Path.of("src/test/resources/feed.xml").toUri().toString(), 2);
		assertEquals(2, list.size());
		// The @Data equals compares all four fields; the date is the trimmed pubDate text from the
		// file.
		assertEquals(new News("Third", "https://game-site.example/forum/topic/3/", "23 Dec 2026", "Newest"), list.get(0));
		assertEquals("Second", list.get(1).getTitle());
	}

	@Test
	void parseRejectsAMalformedFeed(@TempDir final Path dir) throws Exception
	{
		// The unclosed title and item elements make the XML not well-formed, so the parser throws
		// SAXParseException, a subclass of SAXException.
		final var feed = Files.writeString(dir.resolve("feed.xml"), "<rss><channel><item><title>Open</channel></rss>");
		assertThrows(SAXException.class, () -> NewsParser.parse(feed.toUri().toString(), 2));
	}
}
