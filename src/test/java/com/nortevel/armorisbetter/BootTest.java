/*
 * Starts the game again through Main.start and checks what the mod registered: the feather
 * particle as armorisbetter:feather, one key mapping on G named key.armorisbetter.shockwave, and
 * the charge_bar HUD element just before chat.
 */
package com.nortevel.armorisbetter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.mojang.blaze3d.platform.InputConstants;
import com.nortevel.armorisbetter.client.KeyBindings;

import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.minecraft.client.main.Main;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

import org.junit.jupiter.api.Test;

class BootTest extends GameTest {

    @Test
    void bootThroughFabricModJsonRegistersParticleKeyAndHud() throws Exception {
        // GameTest's BeforeAll already started the game, so the same instance must come back
        // rather than a second boot.
        assertSame(game, Main.start());
        assertEquals(Identifier.fromNamespaceAndPath("armorisbetter", "feather"),
                BuiltInRegistries.PARTICLE_TYPE.getKey(ModParticles.FEATHER));

        // The mapping list is static, so a size of 1 means the repeated start registered nothing
        // twice.
        assertEquals(1, KeyMappingHelper.mappings().size());
        assertSame(KeyBindings.ACTIVATE_SHOCKWAVE, KeyMappingHelper.mappings().get(0));
        assertEquals("key.armorisbetter.shockwave", KeyBindings.ACTIVATE_SHOCKWAVE.getName());
        assertEquals(InputConstants.KEY_G, KeyBindings.ACTIVATE_SHOCKWAVE.getKey());

        var order = HudElementRegistry.order();
        assertEquals(Identifier.fromNamespaceAndPath("armorisbetter", "charge_bar"),
                order.get(order.indexOf(VanillaHudElements.CHAT) - 1));
    }
}
