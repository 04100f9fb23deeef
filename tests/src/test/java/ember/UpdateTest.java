/*
 * Checks the update message logged during enable against three sources: the configured default, a
 * local file holding a newer version, and a missing file.
 */
package ember;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UpdateTest {

    @TempDir
    File folder;

    /**
     * Points the jeller.update-url property at the given pattern for one enable, takes the log
     * before close runs, and puts the earlier value back in finally.
     */
    private String enableLog(String updateUrl) throws Exception {
        String setting = System.getProperty("jeller.update-url");
        System.setProperty("jeller.update-url", updateUrl);
        try (EmberHost host = new EmberHost(new File(folder, "server"))) {
            return host.log();
        } finally {
            System.setProperty("jeller.update-url", setting);
        }
    }

    @Test
    void updateCheckComparesTheServiceVersionWithThePlugin() throws Exception {
        assertTrue(enableLog(System.getProperty("jeller.update-url")).contains("[INFO] [Ember] You have the latest version of Ember!"));

        // The file name has to match the pattern below once the plugin fills in %d, and 1.1.0 is
        // newer than the enabled 1.0.0.
        Files.writeString(new File(folder, "59918.txt").toPath(), "1.1.0\n");
        assertTrue(enableLog("file:" + new File(folder, "%d.txt"))
                .contains("[WARNING] [Ember] There is a new version of Ember available!"));

        String failed = enableLog("file:" + new File(folder, "missing-%d.txt"));
        // A failed check still ends with the up-to-date message.
        assertTrue(failed.contains("Unable to check for updates") && failed.contains("You have the latest version of Ember!"));
    }
}
