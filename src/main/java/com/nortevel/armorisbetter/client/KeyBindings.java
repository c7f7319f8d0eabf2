/*
 * Creates the shockwave key mapping, bound to G by default under the misc category, and registers
 * it with Fabric. ACTIVATE_SHOCKWAVE is null until register runs, so register must be called
 * before anything reads it.
 */
package com.nortevel.armorisbetter.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.KeyMapping;

/** Client key mappings. */
public final class KeyBindings {

    public static KeyMapping ACTIVATE_SHOCKWAVE;

    private KeyBindings() {}

    public static void register() {
        ACTIVATE_SHOCKWAVE = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.armorisbetter.shockwave",
                InputConstants.Type.KEYSYM,
                InputConstants.KEY_G,
                KeyMapping.Category.MISC
        ));
    }
}
