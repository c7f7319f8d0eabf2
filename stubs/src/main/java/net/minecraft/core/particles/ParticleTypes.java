// Stand-in for the game's ParticleTypes.
package net.minecraft.core.particles;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

/**
 * Only these nine of the game's particle types exist here.
 */
public final class ParticleTypes {
    public static final SimpleParticleType CRIT = register("crit");
    public static final SimpleParticleType HAPPY_VILLAGER = register("happy_villager");
    public static final SimpleParticleType FLAME = register("flame");
    public static final SimpleParticleType SMALL_FLAME = register("small_flame");
    public static final SimpleParticleType DAMAGE_INDICATOR = register("damage_indicator");
    public static final SimpleParticleType SMOKE = register("smoke");
    public static final SimpleParticleType POOF = register("poof");
    public static final SimpleParticleType CLOUD = register("cloud");
    public static final SimpleParticleType LARGE_SMOKE = register("large_smoke");

    private ParticleTypes() {}

    private static SimpleParticleType register(String name) {
        return Registry.register(BuiltInRegistries.PARTICLE_TYPE,
                Identifier.withDefaultNamespace(name), new SimpleParticleType());
    }
}
