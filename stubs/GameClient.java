/*
 * Stand-in game client, served by the stand-in game site as the launcher's artifact: it prints the
 * Java arguments and class path it was started with and appends them to client-started.txt in the
 * working folder, so a run shows that the launcher started it.
 */
import java.lang.management.ManagementFactory;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;

public final class GameClient
{
	public static void main(final String[] args) throws Exception
	{
		final var line = "client started: " + ManagementFactory.getRuntimeMXBean().getInputArguments()
				+ " -cp " + System.getProperty("java.class.path") + "\n";
		System.out.print(line);
		Files.writeString(Path.of("client-started.txt"), line, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
	}
}
