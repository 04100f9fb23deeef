/*
 * Checks how the Ember plug-in loads addon jars from plugins/Ember/addons and skips ids listed in
 * plugins/Ember/disabled.txt. Each test writes those files into a temporary server folder before
 * an EmberHost is started on it. It then asserts on the host's log and on the text that run
 * returns for a command or console line. addonJar builds each jar by compiling sources held as
 * strings and packing the classes, with an optional addon.yml, into a jar.
 */
package ember;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.stream.Stream;

import javax.tools.ToolProvider;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AddonTest {

    @TempDir
    File server;

    /** Compiles the sources against the plug-in and jars them with the addon.yml. */
    private static void addonJar(File jar, String addonYml, Map<String, String> sources) throws Exception {
        Path work = Files.createTempDirectory("addon");
        // Classes go to work in package folders, and the class path joins EmberHost.JAR with the
        // test's own class path so the sources can name me.pelverex.ember and org.bukkit types.
        Stream.Builder<String> arguments = Stream.<String>builder().add("-d").add(work.toString()).add("-cp")
                .add(EmberHost.JAR + File.pathSeparator + System.getProperty("java.class.path"));
        for (Map.Entry<String, String> source : sources.entrySet()) {
            Path file = work.resolve(source.getKey() + ".java");
            Files.writeString(file, source.getValue());
            arguments.add(file.toString());
        }
        // The compiler must return 0 and runs only when there are sources; an empty map, as for
        // broken.jar, yields a jar holding only addon.yml.
        if (!sources.isEmpty()) assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, arguments.build().toArray(String[]::new)));
        jar.getParentFile().mkdirs();
        // Files.walk also yields folders and the .java files, so only .class files are packed,
        // each named by its path under work, such as gems/Gem.class.
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar)); Stream<Path> files = Files.walk(work)) {
            if (addonYml != null) {
                out.putNextEntry(new JarEntry("addon.yml"));
                out.write(addonYml.getBytes());
            }
            for (Path file : (Iterable<Path>) files.filter(path -> path.toString().endsWith(".class"))::iterator) {
                out.putNextEntry(new JarEntry(work.relativize(file).toString()));
                out.write(Files.readAllBytes(file));
            }
        }
    }

    /**
     * broken.jar has an addon.yml without mainClass and no classes, and plain.jar has a class but
     * no addon.yml; each must be logged as an error while Gems is still enabled.
     */
    @Test
    void addonJarsLoadWithTheirItemsAndCategoriesWhileABadOneIsLogged() throws Exception {
        File addons = new File(server, "plugins/Ember/addons");
        // Gems registers ids Cat0 to Cat49, then cat1, which differs from Cat1 only in case; the
        // guide must not show that category's name, Duplicate.
        addonJar(new File(addons, "gems.jar"), "name: Gems\nversion: '2.0'\nmainClass: gems.Gems\n", Map.of(
                "Gems", "package gems;\n"
                        + "public class Gems extends me.pelverex.ember.addon.EmberAddon {\n"
                        + "  public void onEnable() {\n"
                        + "    for (int i = 0; i < 50; i++) getGuideCategoryRegister().registerCategories(this,\n"
                        + "        new me.pelverex.ember.guide.GuideCategory(\"Cat\" + i, \"Category \" + i, new java.util.ArrayList<>(), org.bukkit.Material.PAPER));\n"
                        + "    getGuideCategoryRegister().registerCategories(this,\n"
                        + "        new me.pelverex.ember.guide.GuideCategory(\"cat1\", \"Duplicate\", new java.util.ArrayList<>(), org.bukkit.Material.STONE));\n"
                        + "    getItemRegister().registerItem(this, Gem.class);\n"
                        + "  }\n"
                        + "}\n",
                "Gem", "package gems;\n"
                        + "@me.pelverex.ember.guide.GuideItem(\"cat0\")\n"
                        + "public class Gem extends me.pelverex.ember.item.EmberItem {\n"
                        + "  public Gem(me.pelverex.ember.addon.EmberAddon addon) { super(addon, \"gem\", org.bukkit.Material.EMERALD, \"&aGem\"); }\n"
                        + "}\n"));
        addonJar(new File(addons, "broken.jar"), "name: Broken\nversion: '1'\n", Map.of());
        addonJar(new File(addons, "plain.jar"), null, Map.of("Plain", "package plain;\npublic class Plain {}\n"));

        try (EmberHost host = new EmberHost(server)) {
            assertTrue(host.log().contains("[SEVERE] [Ember] Addon's file is missing required fields (name, version, mainClass)!"));
            assertTrue(host.log().contains("[SEVERE] [Ember] Unable to load addon 'plain.jar'!"));
            assertTrue(host.log().contains("Enabled addon Gems v2.0!"));
            assertTrue(host.run("/ember give Steve gems:gem").contains("You have been given 1x Gem"));

            // With 50 categories, page 1 holds Category 0 to 36 in slots 8 to 44 (37 slots) with
            // Next Page in slot 53. Page 2 starts with Category 37 in slot 0, holds the last 13
            // and shows Previous Page in slot 45 instead.
            String first = host.run("/ember guide");
            assertTrue(first.contains("8: PAPER x1 \"Category 0\"") && first.contains("44: PAPER x1"));
            assertTrue(first.contains("53: ARROW x1 \"Next Page\"") && first.contains("45: GRAY_STAINED_GLASS_PANE"));
            assertFalse(first.contains("Duplicate"));
            String second = host.run("click 53");
            assertTrue(second.contains("0: PAPER x1 \"Category 37\"") && second.contains("49: SIGN x1 \"Current Page: 2\""));
            assertTrue(second.contains("45: ARROW x1 \"Previous Page\"") && second.contains("53: GRAY_STAINED_GLASS_PANE"));
            assertTrue(host.run("click 45").contains("Current Page: 1"));
            assertTrue(host.run("click 53 shift_left").contains("Current Page: 2"));
            assertTrue(host.run("click 45 shift_left").contains("Current Page: 1"));

            // Slot 8 of page 1 is Category 0, whose id Cat0 matches Gem's @GuideItem("cat0"), so
            // the Gem shows in slot 0.
            assertTrue(host.run("click 8").contains("0: EMERALD x1 \"Gem\""));
        }
    }

    @Test
    void idsInDisabledTxtAreNotRegistered() throws Exception {
        new File(server, "plugins/Ember").mkdirs();
        // woodcutter_axe is not listed, so it is still given; listing the barrel item also skips
        // the Barrel machine.
        Files.writeString(new File(server, "plugins/Ember/disabled.txt").toPath(), "ember:fiery_axe\nember:barrel\n");
        try (EmberHost host = new EmberHost(server)) {
            assertTrue(host.log().contains("Skipped registration of machine 'Barrel' as machine's item is disabled!"));
            assertTrue(host.run("/ember give Steve ember:fiery_axe").contains("ember:fiery_axe is an invalid item!"));
            assertTrue(host.run("/ember give Steve ember:woodcutter_axe").contains("You have been given"));
        }
    }
}
