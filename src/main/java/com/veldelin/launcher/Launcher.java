/*
 * The launcher's entry point and its two jobs. main opens the window. clearCache deletes the
 * download cache file by file. launchClient reads the bootstrap from the game site, checks the
 * required launcher and Java versions, downloads each artifact into the cache unless a file there
 * already matches its size and hash, and starts the client as its own Java process. Both jobs run
 * on their own threads, disable the action buttons while they run and report through the
 * progress bar.
 */
package com.veldelin.launcher;

import com.google.gson.Gson;
import com.veldelin.launcher.beans.Artifact;
import com.veldelin.launcher.beans.Bootstrap;
import com.veldelin.launcher.ui.SplashScreen;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HexFormat;
import java.util.List;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class Launcher
{
	private static final Logger log = LoggerFactory.getLogger(Launcher.class);

	public static void main(final String[] args)
	{
		SplashScreen.init();
	}

	/**
	 * The folder that launchClient downloads into and clearCache empties, read each time so it
	 * follows the user's home.
	 */
	private static Path cacheDirectory()
	{
		return Path.of(System.getProperty("user.home"), ".veldelin-launcher", "cache");
	}

	public static void clearCache()
	{
		SplashScreen.setReady(false);
		try
		{
			final var cache = cacheDirectory();
			if (Files.exists(cache))
			{
				final List<Path> files;
				try (final var walk = Files.walk(cache))
				{
					// Deepest paths first, so each folder is empty when its turn comes.
					files = walk.sorted(Comparator.reverseOrder()).toList();
				}
				for (int i = 0; i < files.size(); i++)
				{
					Files.delete(files.get(i));
					SplashScreen.stage(0, 1, "Clearing cache", files.get(i).getFileName().toString(), i + 1, files.size(), false);
				}
			}
			SplashScreen.stage(1, "Cache cleared", null);
		}
		catch (final IOException e)
		{
			log.warn("Unable to clear cache", e);
			SplashScreen.stage(0, "Unable to clear cache", e.toString());
		}
		SplashScreen.setReady(true);
	}

	public static void launchClient()
	{
		SplashScreen.setReady(false);
		try
		{
			final var url = LauncherProperties.getBootstrapUrl();
			SplashScreen.stage(0, "Reading bootstrap", url);
			final Bootstrap bootstrap;
			try (final var reader = new InputStreamReader(new URL(url).openStream(), StandardCharsets.UTF_8))
			{
				bootstrap = new Gson().fromJson(reader, Bootstrap.class);
			}

			if (isNewer(bootstrap.getRequiredLauncherVersion(), LauncherProperties.getVersion()))
			{
				refuse("Launcher update required", "Version " + bootstrap.getRequiredLauncherVersion() + " is needed");
				return;
			}
			if (isNewer(bootstrap.getRequiredJVMVersion(), System.getProperty("java.version")))
			{
				refuse("Java update required", "Java " + bootstrap.getRequiredJVMVersion() + " is needed");
				return;
			}

			final var artifacts = bootstrap.getArtifacts() == null ? new Artifact[0] : bootstrap.getArtifacts();
			final var classPath = new ArrayList<String>();
			for (int i = 0; i < artifacts.length; i++)
			{
				// Downloads share the bar from 0.1 to 0.9 equally.
				final var start = 0.1 + 0.8 * i / artifacts.length;
				classPath.add(fetch(artifacts[i], start, start + 0.8 / artifacts.length).toString());
			}

			final var command = new ArrayList<String>();
			command.add(Path.of(System.getProperty("java.home"), "bin", "java").toString());
			if (bootstrap.getClientJvmArguments() != null)
			{
				command.addAll(List.of(bootstrap.getClientJvmArguments()));
			}
			command.add("-cp");
			command.add(String.join(File.pathSeparator, classPath));
			command.add(bootstrap.getMainClass());
			SplashScreen.stage(1, "Starting client", bootstrap.getMainClass());
			new ProcessBuilder(command).inheritIO().start();
			SplashScreen.stop();
		}
		catch (final Exception e)
		{
			log.warn("Unable to launch client", e);
			refuse("Unable to launch client", e.toString());
		}
	}

	private static void refuse(final String actionText, final String subActionText)
	{
		SplashScreen.stage(0, actionText, subActionText);
		SplashScreen.setReady(true);
	}

	/**
	 * Returns the cached file of the artifact, downloading it first unless the cache already holds
	 * a file of its size and hash.
	 */
	private static Path fetch(final Artifact artifact, final double start, final double end) throws IOException
	{
		final var file = cacheDirectory().resolve(artifact.getName());
		if (Files.isRegularFile(file) && Files.size(file) == artifact.getSize() && hash(file).equalsIgnoreCase(artifact.getHash()))
		{
			SplashScreen.stage(end, "Up to date", artifact.getName());
			return file;
		}

		Files.createDirectories(file.getParent());
		final String downloaded;
		// The hash is taken from the bytes as they arrive, so the file is not read back.
		try (final var in = sha256(new URL(artifact.getUrl()).openStream()); final var out = Files.newOutputStream(file))
		{
			final var buffer = new byte[8192];
			var done = 0;
			int read;
			while ((read = in.read(buffer)) >= 0)
			{
				out.write(buffer, 0, read);
				done += read;
				SplashScreen.stage(start, end, "Downloading", artifact.getName(), done, (int) artifact.getSize(), true);
			}
			downloaded = hex(in);
		}
		if (!downloaded.equalsIgnoreCase(artifact.getHash()))
		{
			Files.delete(file);
			throw new IOException("Hash mismatch: " + artifact.getName());
		}
		return file;
	}

	private static String hash(final Path file) throws IOException
	{
		try (final var in = sha256(Files.newInputStream(file)))
		{
			in.transferTo(OutputStream.nullOutputStream());
			return hex(in);
		}
	}

	private static DigestInputStream sha256(final InputStream stream)
	{
		try
		{
			return new DigestInputStream(stream, MessageDigest.getInstance("SHA-256"));
		}
		catch (final NoSuchAlgorithmException e)
		{
			throw new IllegalStateException(e);
		}
	}

	private static String hex(final DigestInputStream in)
	{
		return HexFormat.of().formatHex(in.getMessageDigest().digest());
	}

	/**
	 * Compares dotted versions number by number, a missing number counting as zero; "1.2" is newer
	 * than "1.1.9", and null requires nothing.
	 */
	private static boolean isNewer(final @Nullable String required, final String current)
	{
		if (required == null)
		{
			return false;
		}
		final var a = required.split("\\D+");
		final var b = current.split("\\D+");
		for (int i = 0; i < Math.max(a.length, b.length); i++)
		{
			final var x = i < a.length ? Integer.parseInt(a[i]) : 0;
			final var y = i < b.length ? Integer.parseInt(b[i]) : 0;
			if (x != y)
			{
				return x > y;
			}
		}
		return false;
	}

	private Launcher()
	{
		throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
	}
}
