/*
 * Reads every public field of ArmorIsBetter whose name ends in _KEY, resolves it through the
 * server's enchantment registry, and expects the translated names to be exactly these fourteen. An
 * unregistered key throws in holder, and a duplicate or untranslated name changes the set, so
 * either one fails the test.
 */
package com.nortevel.armorisbetter;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.enchantment.Enchantment;

import org.junit.jupiter.api.Test;

class EnchantmentDataTest extends GameTest {

    @Test
    @SuppressWarnings("unchecked")
    void everyKeyResolvesToATranslatedEnchantment() throws Exception {
        Set<String> names = new HashSet<>();
        for (Field field : ArmorIsBetter.class.getFields()) {
            if (!field.getName().endsWith("_KEY")) continue;
            Enchantment enchantment = holder((ResourceKey<Enchantment>) field.get(null)).value();
            names.add(enchantment.description().getString());
        }
        assertEquals(Set.of("Charged", "Resistant", "Feathery", "Might", "Hot", "Adrenaline", "Momentum",
                "Malice", "Plating", "Swift", "Reactor", "Aquatic", "Vampiric", "Greed"), names);
    }
}
