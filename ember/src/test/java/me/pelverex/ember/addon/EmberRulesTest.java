/*
 * Checks Ember's game rules in a test server world: shaped and shapeless recipe matching on a
 * crafting grid, the drop ranges of Fortune rolls, the limits of a block vein, and the saving,
 * moving and deleting of machine data. It also checks that JsonFile starts a missing file. Tests
 * that write files get a fresh temporary data folder through TestPlugin, whose every resource copy
 * fails, so the code under test takes its create-a-new-file path.
 */
package me.pelverex.ember.addon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.IntSummaryStatistics;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

import me.pelverex.ember.crafting.ShapedRecipe;
import me.pelverex.ember.crafting.ShapelessRecipe;
import me.pelverex.ember.machine.EmberMachine;
import me.pelverex.ember.machine.MachineData;
import me.pelverex.ember.tool.util.BlockVein;
import me.pelverex.ember.util.Fortune;
import me.pelverex.ember.util.file.JsonFile;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EmberRulesTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets its own server and world;
     * the server's output goes to a stream that discards it.
     */
    private final World world = new Server(new PrintStream(PrintStream.nullOutputStream())).getWorld();

    private static CraftingInventory grid(ItemStack... stacks) {
        CraftingInventory grid = new CraftingInventory("grid");
        // Slot 0 is left empty and the given stacks go to slots 1 upward, in the same order as a
        // recipe's nine ingredients.
        for (int i = 0; i < stacks.length; i++) grid.setItem(i + 1, stacks[i]);
        return grid;
    }

    @Test
    void shapedRecipeMatchesCellByCellIgnoringStackSizes() {
        // A shaped match ignores stack sizes, so 3 TNT still matches. An extra item in a cell the
        // recipe leaves empty fails, and so does an ingredient moved one cell over. The Material
        // overload of setIngredients must give the same result.
        ShapedRecipe recipe = new ShapedRecipe("test", null);
        recipe.setIngredients(new ItemStack(Material.TNT), null, null, null, new ItemStack(Material.STICK), null, null, null, null);
        assertTrue(recipe.validate(grid(new ItemStack(Material.TNT, 3), null, null, null, new ItemStack(Material.STICK))));
        assertFalse(recipe.validate(grid(new ItemStack(Material.TNT), new ItemStack(Material.DIRT), null, null, new ItemStack(Material.STICK))));
        assertFalse(recipe.validate(grid(null, new ItemStack(Material.TNT), null, null, new ItemStack(Material.STICK))));
        recipe.setIngredients(Material.TNT, null, null, null, Material.STICK, null, null, null, null);
        assertTrue(recipe.validate(grid(new ItemStack(Material.TNT), null, null, null, new ItemStack(Material.STICK))));
    }

    @Test
    void shapelessRecipeNeedsOneStackPerIngredientAndNothingMore() {
        ShapelessRecipe recipe = new ShapelessRecipe("test", null);
        recipe.setIngredients(Material.TNT, Material.TNT, Material.SAND);
        // Cell order and empty cells don't matter. Each stack counts once, whatever its size: two
        // TNT stacks plus sand match, but one stack of 2 TNT with sand does not, and an extra dirt
        // stack fails. A null ingredient is skipped, as the last case shows.
        assertTrue(recipe.validate(grid(null, new ItemStack(Material.SAND), new ItemStack(Material.TNT, 5), null, new ItemStack(Material.TNT))));
        assertFalse(recipe.validate(grid(new ItemStack(Material.TNT, 2), new ItemStack(Material.SAND))));
        assertFalse(recipe.validate(grid(new ItemStack(Material.TNT), new ItemStack(Material.TNT), new ItemStack(Material.SAND), new ItemStack(Material.DIRT))));
        recipe.setIngredients(Material.TNT, null, Material.SAND);
        assertTrue(recipe.validate(grid(new ItemStack(Material.SAND), null, new ItemStack(Material.TNT))));
    }

    private static void assertRolls(Material ore, int level, int min, int max) {
        // 3000 rolls are taken as enough for both the lowest and the highest result to appear at
        // least once; with far fewer rolls a rare extreme could be missed.
        IntSummaryStatistics rolls = IntStream.range(0, 3000).map(i -> Fortune.roll(ore, level)).summaryStatistics();
        assertEquals(min, rolls.getMin(), ore + " " + level);
        assertEquals(max, rolls.getMax(), ore + " " + level);
    }

    @Test
    void fortuneRangesDependOnTheOreAndLevel() {
        // At level 0, coal gives exactly 1, redstone 4 to 5, lapis 4 to 7 and quartz 2 to 5. At
        // level 3, iron reaches 3, and redstone and quartz raise only their maximum, by 4. At
        // level 20, diamond reaches 26 and lapis 39. Stone gives 1 whatever the level.
        assertRolls(Material.COAL_ORE, 0, 1, 1);
        assertRolls(Material.REDSTONE_ORE, 0, 4, 5);
        assertRolls(Material.LAPIS_ORE, 0, 4, 7);
        assertRolls(Material.NETHER_QUARTZ_ORE, 0, 2, 5);
        assertRolls(Material.IRON_ORE, 3, 1, 3);
        assertRolls(Material.REDSTONE_ORE, 3, 4, 9);
        assertRolls(Material.NETHER_QUARTZ_ORE, 3, 2, 9);
        assertRolls(Material.DIAMOND_ORE, 20, 1, 26);
        assertRolls(Material.LAPIS_ORE, 20, 4, 39);
        assertRolls(Material.STONE, 3, 1, 1);
    }

    @Test
    void blockVeinStaysWithinItsRangeAndMaximum() {
        // A row of 20 coal ore along x, with stone above the first block. The asserts show the
        // third vein argument is a block maximum and the fourth a range: a maximum of 5 stops at 5
        // blocks, and a range of 3 gives 4 blocks (x 0 to 3) even with a maximum of 100.
        for (int x = 0; x < 20; x++) world.getBlockAt(x, 64, 0).setType(Material.COAL_ORE);
        world.getBlockAt(0, 65, 0).setType(Material.STONE);
        assertEquals(5, new BlockVein(world.getBlockAt(0, 64, 0), List.of(Material.COAL_ORE), 5, 32).getBlocks().count());
        assertEquals(4, new BlockVein(world.getBlockAt(0, 64, 0), List.of(Material.COAL_ORE), 100, 3).getBlocks().count());
    }

    @Test
    void machineDataIsSavedReloadedMovedAndKeepsItsIdKey(@TempDir File dataFolder) throws Exception {
        Plugin plugin = new TestPlugin(dataFolder);
        // The addon's private description is set by reflection because its name forms the machine
        // id prefix: "My Addon" becomes my_addon, so the id is my_addon:press.
        EmberAddon addon = new EmberAddon() {};
        Field description = EmberAddon.class.getDeclaredField("description");
        description.setAccessible(true);
        description.set(addon, new AddonDescription(Map.of("name", "My Addon", "version", "1", "mainClass", "")));
        EmberMachine machine = new EmberMachine(addon, "press", null) {
            @Override
            public Map<String, Object> getDefaultData() {
                // The default count is the string "2", yet getInt must read it as 2.
                return new HashMap<>(Map.of("count", "2"));
            }

            @Override
            public boolean onBreak(MachineData data, BlockBreakEvent event) {
                return true;
            }
        };
        Location here = new Location(world, 1, 64, 1);
        Location there = new Location(world, 2, 64, 1);

        MachineData.create(plugin, here, machine);
        MachineData data = MachineData.get(plugin, here);
        assertEquals("my_addon:press", data.getMachine());
        assertEquals(2, data.getInt("count"));
        // The ID key is reserved, so setting it throws and the machine's id cannot be replaced.
        assertThrows(IllegalArgumentException.class, () -> data.set("ID", "other"));

        // The value is set through a newly fetched data object, yet the earlier one sees it too.
        // It comes back as 5.0, the way JSON numbers load, while getInt still gives 5.
        MachineData.get(plugin, here).set("count", 5);
        assertEquals(5.0, data.get("count", true));
        assertEquals("my_addon:press", data.getMachine());

        // A move returns true, leaves no machine at the old place and carries the data over;
        // delete returns true and removes the machine.
        assertTrue(MachineData.moveMachine(plugin, here, there));
        assertFalse(MachineData.isMachine(plugin, here));
        assertEquals(5, MachineData.get(plugin, there).getInt("count"));
        assertTrue(MachineData.get(plugin, there).delete());
        assertFalse(MachineData.isMachine(plugin, there));
    }

    @Test
    void jsonFileUpdateStartsAMissingFile(@TempDir File dataFolder) throws Exception {
        Plugin plugin = new TestPlugin(dataFolder);
        // The missing config.json is created empty because the resource copy throws, and the
        // boolean false comes back from load as a boolean.
        JsonFile.update(plugin, "config.json", "fancy-explosion-effect", false);
        assertEquals(Map.of("fancy-explosion-effect", false), JsonFile.load(plugin, "config.json"));
    }

    /** A plug-in that has only a data folder and no bundled resources. */
    private static final class TestPlugin implements Plugin {
        private final File dataFolder;

        TestPlugin(File dataFolder) { this.dataFolder = dataFolder; }

        public String getName() { return "Test"; }
        public File getDataFolder() { return dataFolder; }
        /**
         * No server is given, so code run in these tests must not reach one through the plugin.
         */
        public Server getServer() { return null; }
        public boolean isEnabled() { return true; }
        /**
         * Throws for every path, as Bukkit's JavaPlugin does for a resource its JAR lacks.
         */
        public void saveResource(String path, boolean replace) { throw new IllegalArgumentException(path); }
    }
}
