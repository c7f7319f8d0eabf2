// Stand-in for the game's MobEffects.
package net.minecraft.world.effect;

public final class MobEffects {
    /**
     * Plain effects here; the game gives holders.
     */
    public static final MobEffect REGENERATION = new MobEffect("regeneration");
    public static final MobEffect SPEED = new MobEffect("speed");
    public static final MobEffect WATER_BREATHING = new MobEffect("water_breathing");
    public static final MobEffect DOLPHINS_GRACE = new MobEffect("dolphins_grace");

    private MobEffects() {}
}
