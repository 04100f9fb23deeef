package ember;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.bukkit.entity.Player;

import standin.Console;

/** The stand-in host with the built plug-in jar enabled in a server folder, driven by console lines. */
final class EmberHost implements AutoCloseable {

    static final File JAR = new File(System.getProperty("ember.jar"));

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final Console console;
    final File dataFolder;

    EmberHost(File serverFolder) throws Exception {
        console = new Console(JAR, serverFolder, new PrintStream(out, true, StandardCharsets.UTF_8));
        dataFolder = new File(serverFolder, "plugins/Ember");
    }

    /** Runs the lines and returns what they printed. */
    String run(String... lines) {
        int start = log().length();
        for (String line : lines) console.run(line);
        return log().substring(start);
    }

    /** Everything printed since the host started. */
    String log() {
        return out.toString(StandardCharsets.UTF_8);
    }

    Player player() {
        return console.getPlayer();
    }

    @Override
    public void close() {
        console.stop();
    }
}
