// Stand-in for Fabric API's ParticleProviderRegistry.
package net.fabricmc.fabric.api.client.particle.v1;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.core.particles.SimpleParticleType;

public final class ParticleProviderRegistry {
    private static final ParticleProviderRegistry INSTANCE = new ParticleProviderRegistry();

    private final Map<SimpleParticleType, PendingParticleProvider<SimpleParticleType>> pending =
            new LinkedHashMap<>();

    public static ParticleProviderRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * Fabric API's register is generic; this takes simple types only.
     */
    public void register(SimpleParticleType type, PendingParticleProvider<SimpleParticleType> provider) {
        pending.put(type, provider);
    }

    /** The types with a provider, which the game makes once their sprites are loaded. */
    public Map<SimpleParticleType, PendingParticleProvider<SimpleParticleType>> pending() {
        return pending;
    }

    public interface PendingParticleProvider<T> {
        ParticleProvider<T> create(SpriteSet sprites);
    }
}
