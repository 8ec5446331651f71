/*
 * Stand-in game site on this machine's loopback, since the real one cannot be reached here. Run as
 * "java stubs/GameSite.java [port] [folder]" (defaults 8080 and stubs/site). It serves each file of
 * the folder under /files/, the bootstrap at /bootstrap.json listing those files as artifacts with
 * the sizes and SHA-256 hashes they had when the site started, and a news feed at /news.xml. The
 * system properties mainClass and requiredLauncherVersion (defaults GameClient and 1.0.0) go into
 * the bootstrap.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.HexFormat;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

public final class GameSite
{
	public static void main(final String[] args) throws Exception
	{
		final var port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		final var folder = Path.of(args.length > 1 ? args[1] : "stubs/site");
		final var base = "http://localhost:" + port;

		final var artifacts = new StringBuilder();
		try (final var files = Files.list(folder))
		{
			for (final var file : files.sorted().toList())
			{
				final var bytes = Files.readAllBytes(file);
				final var name = file.getFileName().toString();
				artifacts.append(artifacts.length() == 0 ? "" : ",").append("""
						{"name": "%s", "url": "%s/files/%s", "hash": "%s", "size": %d}"""
						.formatted(name, base, name, HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(bytes)), bytes.length));
			}
		}
		final var bootstrap = """
				{"mainClass": "%s", "artifacts": [%s], "clientJvmArguments": ["-Xmx256m", "-Dgame.site=%s"],
				"requiredLauncherVersion": "%s", "requiredJvmVersion": "17"}"""
				.formatted(System.getProperty("mainClass", "GameClient"), artifacts, base, System.getProperty("requiredLauncherVersion", "1.0.0"));

		final var items = IntStream.of(3, 2, 1).mapToObj(i -> """
				<item><title>Update %d released</title><link>https://game-site.example/forum/topic/%d/</link>
				<pubDate>%02d Dec 2026 12:00:00 +0000</pubDate><description>&lt;p&gt;Notes for update %d: new areas, fixes and balance changes.&lt;/p&gt;</description></item>"""
				.formatted(i, i, 20 + i, i)).collect(Collectors.joining("\n"));
		final var feed = "<?xml version=\"1.0\"?>\n<rss version=\"2.0\"><channel><title>Updates</title>\n" + items + "\n</channel></rss>\n";

		final var server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/bootstrap.json", exchange -> send(exchange, bootstrap.getBytes(StandardCharsets.UTF_8)));
		server.createContext("/news.xml", exchange -> send(exchange, feed.getBytes(StandardCharsets.UTF_8)));
		server.createContext("/files/", exchange ->
		{
			final var file = folder.resolve(Path.of(exchange.getRequestURI().getPath()).getFileName());
			send(exchange, Files.isRegularFile(file) ? Files.readAllBytes(file) : null);
		});
		server.start();
		System.out.println("Game site serving " + folder + " at " + base);
	}

	private static void send(final HttpExchange exchange, final byte[] body) throws IOException
	{
		exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
		if (body != null)
		{
			exchange.getResponseBody().write(body);
		}
		exchange.close();
	}
}
