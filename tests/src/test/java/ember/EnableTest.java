/*
 * Enables the plugin in a fresh temporary server folder and checks several things through one
 * host. Enabling writes the default files, registers the guide categories, the item ids and the
 * barrel machine, and closing the host logs the disable message. The tab-completion check goes
 * through sortedTab, so the order in which ids are printed does not matter.
 */
package ember;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EnableTest {

    @Test
    void enablingRegistersTheCoreAddonAndDisablingDisablesIt(@TempDir File server) throws Exception {
        // The host is not opened in try-with-resources because the test closes it itself before
        // reading the disable line from the log.
        EmberHost host = new EmberHost(server);
        assertTrue(new File(host.dataFolder, "config.json").isFile());
        assertTrue(new File(host.dataFolder, "disabled.txt").isFile());

        String guide = host.run("/ember guide");
        for (String category : List.of("Pickaxes", "Hoes", "Axes", "Shovels", "Charms", "Ore", "Crafting Components", "Machines")) {
            assertTrue(guide.contains('"' + category + '"'), category);
        }
        assertEquals("[tab] ember:barrel ember:bountiful_pickaxe ember:copper_dust ember:ender_hopper_charm "
                + "ember:explosive_pickaxe ember:explosive_pickaxe_hardened ember:explosive_shovel "
                + "ember:explosive_shovel_hardened ember:fiery_axe ember:fiery_pickaxe ember:gentle_hoe ember:guide "
                + "ember:icbinadp_pickaxe ember:lead_dust ember:ravine_pickaxe ember:silver_dust ember:tin_dust "
                + "ember:tool_rod ember:tool_rod_hardened ember:woodcutter_axe",
                sortedTab(host.run("tab /ember give Steve ")));

        // The barrel machine is registered: placing its item records it.
        host.run("close", "/ember give Steve ember:barrel 1", "place 2 64 0");
        try (Stream<?> records = Files.list(new File(host.dataFolder, "machines/simple").toPath())) {
            assertEquals(1, records.count());
        }

        host.close();
        assertTrue(host.log().contains("Disabled addon Ember v1.0.0!"));
    }

    static String sortedTab(String output) {
        // substring(6) drops the six-character "[tab] " prefix, orElseThrow fails the test when no
        // completion line was printed, and sorting the ids makes the comparison independent of the
        // order they arrive in.
        String line = output.lines().filter(l -> l.startsWith("[tab]")).findFirst().orElseThrow();
        return "[tab] " + String.join(" ", Stream.of(line.substring(6).split(" ")).sorted().toList());
    }
}
