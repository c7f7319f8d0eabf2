// Stand-in for the game's Items.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

/**
 * Registers a small subset of the game's items in the built-in item registry when the class loads,
 * each as a plain Item that carries only a maximum damage value. Unlike the game, the ore and
 * metal blocks here are plain items rather than block items, and no other item properties are set.
 */
public final class Items {
    public static final Item AIR = register("air", 0);
    public static final Item LEATHER_HELMET = register("leather_helmet", 55);
    public static final Item LEATHER_CHESTPLATE = register("leather_chestplate", 80);
    public static final Item LEATHER_LEGGINGS = register("leather_leggings", 75);
    public static final Item LEATHER_BOOTS = register("leather_boots", 65);
    public static final Item CHAINMAIL_HELMET = register("chainmail_helmet", 165);
    public static final Item CHAINMAIL_CHESTPLATE = register("chainmail_chestplate", 240);
    public static final Item CHAINMAIL_LEGGINGS = register("chainmail_leggings", 225);
    public static final Item CHAINMAIL_BOOTS = register("chainmail_boots", 195);
    public static final Item GOLDEN_HELMET = register("golden_helmet", 77);
    public static final Item GOLDEN_CHESTPLATE = register("golden_chestplate", 112);
    public static final Item GOLDEN_LEGGINGS = register("golden_leggings", 105);
    public static final Item GOLDEN_BOOTS = register("golden_boots", 91);
    public static final Item IRON_HELMET = register("iron_helmet", 165);
    public static final Item IRON_CHESTPLATE = register("iron_chestplate", 240);
    public static final Item IRON_LEGGINGS = register("iron_leggings", 225);
    public static final Item IRON_BOOTS = register("iron_boots", 195);
    public static final Item DIAMOND_HELMET = register("diamond_helmet", 363);
    public static final Item DIAMOND_CHESTPLATE = register("diamond_chestplate", 528);
    public static final Item DIAMOND_LEGGINGS = register("diamond_leggings", 495);
    public static final Item DIAMOND_BOOTS = register("diamond_boots", 429);
    public static final Item NETHERITE_HELMET = register("netherite_helmet", 407);
    public static final Item NETHERITE_CHESTPLATE = register("netherite_chestplate", 592);
    public static final Item NETHERITE_LEGGINGS = register("netherite_leggings", 555);
    public static final Item NETHERITE_BOOTS = register("netherite_boots", 481);
    public static final Item TURTLE_HELMET = register("turtle_helmet", 275);
    public static final Item RAW_IRON = register("raw_iron", 0);
    public static final Item RAW_COPPER = register("raw_copper", 0);
    public static final Item RAW_GOLD = register("raw_gold", 0);
    public static final Item IRON_ORE = register("iron_ore", 0);
    public static final Item DEEPSLATE_IRON_ORE = register("deepslate_iron_ore", 0);
    public static final Item COPPER_ORE = register("copper_ore", 0);
    public static final Item DEEPSLATE_COPPER_ORE = register("deepslate_copper_ore", 0);
    public static final Item GOLD_ORE = register("gold_ore", 0);
    public static final Item DEEPSLATE_GOLD_ORE = register("deepslate_gold_ore", 0);
    public static final Item NETHER_GOLD_ORE = register("nether_gold_ore", 0);
    public static final Item ANCIENT_DEBRIS = register("ancient_debris", 0);
    public static final Item RAW_IRON_BLOCK = register("raw_iron_block", 0);
    public static final Item RAW_COPPER_BLOCK = register("raw_copper_block", 0);
    public static final Item RAW_GOLD_BLOCK = register("raw_gold_block", 0);
    public static final Item IRON_INGOT = register("iron_ingot", 0);
    public static final Item COPPER_INGOT = register("copper_ingot", 0);
    public static final Item GOLD_INGOT = register("gold_ingot", 0);
    public static final Item NETHERITE_SCRAP = register("netherite_scrap", 0);
    public static final Item IRON_BLOCK = register("iron_block", 0);
    public static final Item COPPER_BLOCK = register("copper_block", 0);
    public static final Item GOLD_BLOCK = register("gold_block", 0);

    private Items() {}

    private static Item register(String name, int maxDamage) {
        return Registry.register(BuiltInRegistries.ITEM, Identifier.withDefaultNamespace(name), new Item(maxDamage));
    }
}
