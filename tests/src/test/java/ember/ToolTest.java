/*
 * Exercises each Ember tool by giving it to the player, setting blocks through console lines and
 * asserting on the printed drop, particle and sound lines and on the tool's wear. The holding
 * helper runs the give command and returns the same host, so a test can open it in
 * try-with-resources already holding the tool. The damage helper reads the wear off whatever is in
 * the main hand. Each test gets its own temporary server folder from the @TempDir field.
 */
package ember;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Iterator;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ToolTest {

    @TempDir
    File server;

    private static EmberHost holding(EmberHost host, String id) {
        host.run("/ember give Steve " + id);
        return host;
    }

    /**
     * Casts the main-hand meta to Damageable, so it is only meaningful while the hand holds a
     * damageable tool.
     */
    private static int damage(EmberHost host) {
        return ((Damageable) host.player().getInventory().getItemInMainHand().getItemMeta()).getDamage();
    }

    @Test
    void toolNeedsItsPermission() throws Exception {
        try (EmberHost host = holding(new EmberHost(server), "ember:fiery_pickaxe")) {
            // op off removes the player's operator status so the permission check applies; the ore
            // then breaks as a plain block and drops itself.
            String refused = host.run("op off", "set 1 64 0 IRON_ORE", "break 1 64 0");
            assertTrue(host.player().getMessages().contains(ChatColor.RED + "You do not have permission to use that tool!"));
            assertTrue(refused.contains("[drop] IRON_ORE x1"));
        }
    }

    @Test
    void fieryPickaxeSmeltsTheDrop() throws Exception {
        try (EmberHost host = holding(new EmberHost(server), "ember:fiery_pickaxe")) {
            String broken = host.run("set 1 64 0 IRON_ORE", "break 1 64 0");
            // The ore drops as an ingot where the block stood, and no raw ore appears in the
            // output.
            assertTrue(broken.contains("[drop] IRON_INGOT x1 at 1 64 0"));
            assertFalse(broken.contains("IRON_ORE x1"));
        }
    }

    @Test
    void explosivePickaxeBreaksAroundAndWearsWithEffectsOnlyWhenBothSettingsAllow() throws Exception {
        try (EmberHost host = holding(new EmberHost(server), "ember:explosive_pickaxe")) {
            // A 3x3 layer of stone centred on 5 64 5, plus one block at 7 64 5 that lies two
            // blocks out and must survive.
            for (int x = 4; x <= 6; x++) for (int z = 4; z <= 6; z++) host.run("set " + x + " 64 " + z + " STONE");
            host.run("set 7 64 5 STONE");
            String broken = host.run("break 5 64 5");
            // Splitting with limit -1 keeps trailing pieces, so the piece count minus one is the
            // number of STONE drops: the centre plus its eight neighbours.
            assertEquals(9, broken.split("\\[drop\\] STONE", -1).length - 1);
            assertTrue(host.run("block 7 64 5").contains("STONE"));
            assertEquals(4, damage(host)); // round(8 / 2)
            assertTrue(broken.contains("[particle] EXPLOSION_HUGE") && broken.contains("[sound] ENTITY_GENERIC_EXPLODE"));

            // The first click on slot 0 of the prefs menu turns the player's effects off, so this
            // break shows no particle even though the config still allows it.
            host.run("/ember prefs", "click 0", "close", "set 5 64 5 STONE");
            assertFalse(host.run("break 5 64 5").contains("[particle]"));
            // A second click turns the preference back on, and rewriting config.json to switch the
            // effect off must then suppress particles without a restart, so both settings have to
            // allow the effect.
            host.run("/ember prefs", "click 0", "close", "set 5 64 5 STONE");
            Files.writeString(new File(host.dataFolder, "config.json").toPath(), "{\"fancy-explosion-effect\": false}");
            assertFalse(host.run("break 5 64 5").contains("[particle]"));
        }
    }

    @Test
    void hardenedExplosivePickaxeReachesTwoBlocks() throws Exception {
        try (EmberHost host = holding(new EmberHost(server), "ember:explosive_pickaxe_hardened")) {
            // 2 66 2 lies two blocks from the centre on every axis and must break; 3 64 0 is three
            // blocks out and must stay.
            host.run("set 0 64 0 STONE", "set 2 66 2 STONE", "set 3 64 0 STONE");
            String broken = host.run("break 0 64 0");
            assertTrue(broken.contains("[drop] STONE x1 at 2 66 2"));
            assertTrue(host.run("block 3 64 0").contains("STONE"));
            // Only one block beyond the centre broke, and the wear comes to 1.
            assertEquals(1, damage(host));
        }
    }

    @Test
    void explosiveShovelsBreakOnlySoftBlocks() throws Exception {
        for (String id : new String[]{"ember:explosive_shovel", "ember:explosive_shovel_hardened"}) {
            // Each shovel gets its own subfolder, named from the id with the six-character
            // "ember:" prefix stripped, because both hosts live in this test's one temporary
            // folder.
            try (EmberHost host = holding(new EmberHost(new File(server, id.substring(6))), id)) {
                host.run("set 0 64 0 DIRT", "set 1 64 0 SAND", "set 0 65 0 STONE");
                String broken = host.run("break 0 64 0");
                // The sand beside the dirt is broken by the blast, while the stone above is not a
                // soft block and stays.
                assertTrue(broken.contains("[drop] SAND x1 at 1 64 0"), id);
                assertTrue(host.run("block 0 65 0").contains("STONE"), id);
            }
        }
    }

    @Test
    void wornOutToolIsUsedUpWithTheBreakSound() throws Exception {
        try (EmberHost host = holding(new EmberHost(server), "ember:explosive_pickaxe")) {
            ItemStack pickaxe = host.player().getInventory().getItemInMainHand();
            ItemMeta meta = pickaxe.getItemMeta();
            ((Damageable) meta).setDamage(1560);
            pickaxe.setItemMeta(meta);
            // With two neighbours the blast breaks two extra blocks, wearing the tool by one to
            // 1561 and leaving it intact.
            host.run("set 0 64 0 STONE", "set 1 64 0 STONE", "set 2 64 0 STONE");
            assertFalse(host.run("break 1 64 0").contains("ENTITY_ITEM_BREAK"));
            assertEquals(1561, damage(host));
            // Four neighbours this time double the wear, which uses the tool up: the break sound
            // plays and the hand is left empty.
            host.run("set 0 64 0 STONE", "set 2 64 0 STONE", "set 1 65 0 STONE", "set 1 63 0 STONE");
            assertTrue(host.run("break 1 64 0").contains("[sound] ENTITY_ITEM_BREAK"));
            assertEquals(Material.AIR, host.player().getInventory().getItemInMainHand().getType());
        }
    }

    @Test
    void ravinePickaxeMinesTheVeinUnlessSneaking() throws Exception {
        try (EmberHost host = holding(new EmberHost(server), "ember:ravine_pickaxe")) {
            // 2 65 0 touches 1 64 0 only diagonally, so reaching it shows the vein follows
            // diagonal contact; the stone at 3 64 0 is not ore and must be left.
            host.run("set 0 64 0 COAL_ORE", "set 1 64 0 COAL_ORE", "set 2 65 0 COAL_ORE", "set 3 64 0 STONE");
            String vein = host.run("break 0 64 0");
            assertTrue(vein.contains("[drop] COAL_ORE x1 at 2 65 0") && !vein.contains("STONE"));
            // Wear is one per ore block mined, three here.
            assertEquals(3, damage(host));
            // While sneaking only the struck block breaks, so the ore beside it stays.
            host.run("set 0 64 0 COAL_ORE", "set 1 64 0 COAL_ORE", "sneak on", "break 0 64 0");
            assertTrue(host.run("block 1 64 0").contains("COAL_ORE"));
        }
    }

    @Test
    void bountifulPickaxeAddsTheQuartzRecipeAndMayUpgradeTheDrop() throws Exception {
        try (EmberHost host = holding(new EmberHost(server), "ember:bountiful_pickaxe")) {
            boolean quartz = false;
            // Scans every registered recipe for a shapeless one that turns a single quartz block
            // into four quartz.
            for (Iterator<Recipe> recipes = Bukkit.recipeIterator(); recipes.hasNext(); ) {
                Recipe recipe = recipes.next();
                quartz |= recipe instanceof ShapelessRecipe && recipe.getResult().equals(new ItemStack(Material.QUARTZ, 4))
                        && ((ShapelessRecipe) recipe).getIngredientList().equals(java.util.List.of(new ItemStack(Material.QUARTZ_BLOCK)));
            }
            assertTrue(quartz);
            StringBuilder drops = new StringBuilder();
            // The upgrade is random, so 200 breaks of coal ore are run and a single iron ore drop
            // among them is enough; the test can still fail by chance.
            for (int i = 0; i < 200; i++) drops.append(host.run("set 0 64 0 COAL_ORE", "break 0 64 0"));
            assertTrue(drops.toString().contains("[drop] IRON_ORE x1 at 0 64 0"));
        }
    }

    @Test
    void icbinadpPickaxeCarriesItsEnchantments() throws Exception {
        try (EmberHost host = holding(new EmberHost(server), "ember:icbinadp_pickaxe")) {
            ItemStack pickaxe = host.player().getInventory().getItemInMainHand();
            assertEquals(Material.IRON_PICKAXE, pickaxe.getType());
            assertEquals(4, pickaxe.getEnchantmentLevel(Enchantment.DURABILITY));
            assertEquals(6, pickaxe.getEnchantmentLevel(Enchantment.DIG_SPEED));
            assertEquals(3, pickaxe.getEnchantmentLevel(Enchantment.LOOT_BONUS_BLOCKS));
        }
    }

    @Test
    void fieryAxeTurnsLogsIntoCharcoal() throws Exception {
        try (EmberHost host = holding(new EmberHost(server), "ember:fiery_axe")) {
            String broken = host.run("set 0 64 0 OAK_LOG", "break 0 64 0");
            // Logs become charcoal instead of dropping themselves, while other blocks keep their
            // normal drop.
            assertTrue(broken.contains("[drop] CHARCOAL") && !broken.contains("OAK_LOG x1"));
            assertTrue(host.run("set 0 64 0 STONE", "break 0 64 0").contains("[drop] STONE x1"));
        }
    }

    @Test
    void woodcutterAxeFellsConnectedLogsUnlessSneaking() throws Exception {
        try (EmberHost host = holding(new EmberHost(server), "ember:woodcutter_axe")) {
            // The birch log sits diagonally above the oak pair, so felling it shows that another
            // log type and diagonal contact are both followed; wear is one per log, three here.
            String felled = host.run("set 0 64 0 OAK_LOG", "set 0 65 0 OAK_LOG", "set 1 66 0 BIRCH_LOG", "break 0 64 0");
            assertTrue(felled.contains("[drop] BIRCH_LOG x1 at 1 66 0"));
            assertEquals(3, damage(host));
            // Sneaking fells only the struck log, leaving the one above.
            host.run("sneak on", "set 0 64 0 OAK_LOG", "set 0 65 0 OAK_LOG", "break 0 64 0");
            assertTrue(host.run("block 0 65 0").contains("OAK_LOG"));
        }
    }

    @Test
    void gentleHoeHarvestsRipeCropsAndReplants() throws Exception {
        try (EmberHost host = holding(new EmberHost(server), "ember:gentle_hoe")) {
            // Age 7 is fully grown wheat; right-clicking it harvests, resets the crop to age 0 and
            // costs one durability.
            String harvest = host.run("set 0 64 0 WHEAT 7", "right 0 64 0");
            assertTrue(harvest.contains("[drop] WHEAT x"));
            assertTrue(host.run("block 0 64 0").contains("WHEAT age=0"));
            assertEquals(1, damage(host));
            // Unripe wheat at age 3 yields nothing and keeps its age.
            assertFalse(host.run("set 1 64 0 WHEAT 3", "right 1 64 0").contains("[drop]"));
            assertTrue(host.run("block 1 64 0").contains("WHEAT age=3"));
            // The barrel goes into slot 1 beside the hoe, so hold 1 selects it for placing and
            // hold 0 returns to the hoe.
            host.run("set 2 64 0 IRON_ORE", "/ember give Steve ember:barrel", "hold 1", "place 3 64 0", "hold 0");
            // Right-clicking an ore and a placed barrel forty times never drops anything, and the
            // barrel block is still in place afterwards.
            for (int i = 0; i < 40; i++) assertFalse(host.run("right 2 64 0", "right 3 64 0").contains("[drop]"));
            assertTrue(host.run("block 3 64 0").contains("STRIPPED_DARK_OAK_LOG"));
        }
    }

    @Test
    void guideBookOpensTheGuide() throws Exception {
        try (EmberHost host = holding(new EmberHost(server), "ember:guide")) {
            // right with no coordinates uses the held item in the air, which opens the guide menu
            // whose slot 0 is the Pickaxes category.
            assertTrue(host.run("right").contains("0: DIAMOND_PICKAXE x1 \"Pickaxes\""));
        }
    }
}
