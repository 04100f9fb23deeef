/*
 * Defines the core guide categories as shared constants. Each has an id, a colored display title,
 * an item list that starts empty, and an icon material. The ids match the strings used in
 * @GuideItem, such as "charms" on EnderHopperCharm and "components" on the tool rods.
 */
package me.pelverex.ember;

import java.util.ArrayList;

import me.pelverex.ember.guide.GuideCategory;
import me.pelverex.ember.util.messaging.ColoredMessage;

import org.bukkit.Material;

public final class EmberCategories {

    /**
     * Each title string is computed once, when the class loads, and every use shares it. Each
     * category gets its own new list, so no two categories share an item list.
     */
    public static final GuideCategory PICKAXES     = new GuideCategory("pickaxes",   new ColoredMessage("&6Pickaxes").toString(), new ArrayList<>(), Material.DIAMOND_PICKAXE);
    public static final GuideCategory HOES         = new GuideCategory("hoes",       new ColoredMessage("&6Hoes").toString(), new ArrayList<>(), Material.DIAMOND_HOE);
    public static final GuideCategory AXES         = new GuideCategory("axes",       new ColoredMessage("&6Axes").toString(), new ArrayList<>(), Material.DIAMOND_AXE);
    public static final GuideCategory SHOVELS      = new GuideCategory("shovels",    new ColoredMessage("&6Shovels").toString(), new ArrayList<>(), Material.DIAMOND_SHOVEL);
    public static final GuideCategory CHARMS       = new GuideCategory("charms",     new ColoredMessage("&9Charms").toString(), new ArrayList<>(), Material.END_CRYSTAL);
    public static final GuideCategory ORE          = new GuideCategory("ore",        new ColoredMessage("&3Ore").toString(), new ArrayList<>(), Material.DIAMOND_ORE);
    public static final GuideCategory COMPONENTS   = new GuideCategory("components", new ColoredMessage("&4Crafting Components").toString(), new ArrayList<>(), Material.CRAFTING_TABLE);
    public static final GuideCategory MACHINES     = new GuideCategory("machines",   new ColoredMessage("&5Machines").toString(), new ArrayList<>(), Material.FURNACE);

}
