// Stand-in for the game's SoundEvents.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;

public final class SoundEvents {
    public static final Holder<SoundEvent> SHIELD_BLOCK = sound("item.shield.block");
    public static final Holder<SoundEvent> GENERIC_EXPLODE = sound("entity.generic.explode");

    private SoundEvents() {}

    private static Holder<SoundEvent> sound(String name) {
        return Holder.direct(new SoundEvent(Identifier.withDefaultNamespace(name)));
    }
}
