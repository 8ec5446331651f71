/*
 * Runs Play and Clear cache against a bootstrap served on this machine, with the user's home in a
 * temporary folder. The served client is this file's Client class, packed into a jar, which
 * writes a marker file when it starts.
 */
package com.veldelin.launcher;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.veldelin.launcher.ui.SplashScreen;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.HexFormat;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LauncherTest
{
	/**
	 * Runs in the child JVM that launchClient starts, so it sees only the marker path passed
	 * through -Dmarker.
	 */
	public static final class Client
	{
		public static void main(final String[] args) throws Exception
		{
			Files.writeString(Path.of(System.getProperty("marker")), "started");
		}
	}

	@TempDir
	Path home;

	private HttpServer server;
	private byte[] jar;
	private Path marker;
	private Path cache;

	@BeforeEach
	void setUp() throws Exception
	{
		// cacheDirectory reads user.home on every call, so setting it here moves the launcher's
		// cache into the per-test temporary folder.
		System.setProperty("user.home", home.toString());
		marker = home.resolve("marker");
		cache = home.resolve(".veldelin-launcher/cache");
		// The nested class's resource name ends in "LauncherTest$Client.class"; it is the jar's
		// only entry and is enough, since Client uses only JDK classes.
		final var entry = Client.class.getName().replace('.', '/') + ".class";
		final var file = home.resolve("client.jar");
		try (final var out = new JarOutputStream(Files.newOutputStream(file)))
		{
			out.putNextEntry(new JarEntry(entry));
			out.write(Client.class.getResourceAsStream("/" + entry).readAllBytes());
		}
		jar = Files.readAllBytes(file);
		// Port 0 lets the system pick a free port; the real one is read back from getAddress.
		server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/client.jar", exchange ->
		{
			exchange.sendResponseHeaders(200, jar.length);
			exchange.getResponseBody().write(jar);
			exchange.close();
		});
		server.start();
		// LauncherProperties reads system properties on every call, so this overrides the packaged
		// bootstrap address; the /bootstrap.json context is added later by serve.
		System.setProperty("launcher.bootstrap", "http://localhost:" + server.getAddress().getPort() + "/bootstrap.json");
		// Opens the window as main does, since launchClient and clearCache report through it.
		SplashScreen.init();
	}

	@AfterEach
	void tearDown()
	{
		server.stop(0);
	}

	private void serve(final String requiredLauncherVersion, final String hash)
	{
		final var json = """
				{"mainClass": "%s", "clientJvmArguments": ["-Dmarker=%s"], "requiredLauncherVersion": "%s",
				"artifacts": [{"name": "client.jar", "url": "http://localhost:%d/client.jar", "hash": "%s", "size": %d}]}"""
				.formatted(Client.class.getName(), marker, requiredLauncherVersion, server.getAddress().getPort(), hash, jar.length);
		server.createContext("/bootstrap.json", exchange ->
		{
			final var body = json.getBytes();
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
	}

	private String hash() throws Exception
	{
		// Lowercase hex; fetch compares hashes ignoring case.
		return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(jar));
	}

	@Test
	void playDownloadsAndStartsTheClient() throws Exception
	{
		serve("1.0", hash());
		Launcher.launchClient();
		// The client runs as a separate, unwaited process, so its marker is polled for up to 100 ×
		// 100 ms, about 10 seconds.
		for (int i = 0; i < 100 && !Files.exists(marker); i++)
		{
			Thread.sleep(100);
		}
		assertTrue(Files.exists(marker));
		assertTrue(Files.exists(cache.resolve("client.jar")));
	}

	@Test
	void playRefusesAnArtifactWhoseHashDoesNotMatch() throws Exception
	{
		// With the first two digits replaced, the downloaded file's hash no longer matches, so
		// fetch deletes it and throws.
		serve("1.0", "00" + hash().substring(2));
		Launcher.launchClient();
		assertFalse(Files.exists(cache.resolve("client.jar")));
		assertFalse(Files.exists(marker));
	}

	@Test
	void playRefusesABootstrapThatNeedsANewerLauncher() throws Exception
	{
		// "1.0" must not be newer than the launcher's version while "1.0.1" must be, which holds
		// for a version of 1.0 or 1.0.0.
		serve("1.0.1", hash());
		Launcher.launchClient();
		// The refusal returns before any fetch, so createDirectories never runs and the cache
		// folder stays absent.
		assertFalse(Files.exists(cache));
		assertFalse(Files.exists(marker));
	}

	@Test
	void clearCacheEmptiesTheCache() throws Exception
	{
		// A nested folder checks the deepest-first order: libraries/a.jar must go before
		// libraries.
		Files.createDirectories(cache.resolve("libraries"));
		Files.writeString(cache.resolve("libraries/a.jar"), "a");
		Files.writeString(cache.resolve("b.jar"), "b");
		Launcher.clearCache();
		assertFalse(Files.exists(cache));
	}

	@Test
	void clearCacheRunsWithoutAWindow() throws Exception
	{
		SplashScreen.stop();
		// An empty invokeAndWait returns only after the events already queued, such as any that
		// stop posted, have run.
		SwingUtilities.invokeAndWait(() -> {});
		Files.createDirectories(cache);
		Files.writeString(cache.resolve("b.jar"), "b");
		Launcher.clearCache();
		assertFalse(Files.exists(cache));
	}
}
