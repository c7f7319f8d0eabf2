// Stand-in for the game's ClientLevel.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    private final Map<SimpleParticleType, ParticleProvider<SimpleParticleType>> providers;
    private final Map<SimpleParticleType, List<Particle>> particles = new LinkedHashMap<>();
    private final RandomSource random = RandomSource.create();

    public ClientLevel(RegistryAccess registries,
                       Map<SimpleParticleType, ParticleProvider<SimpleParticleType>> providers) {
        super(registries);
        this.providers = providers;
    }

    /** count particles around the point, each offset by the spread and moving at the speed. */
    public void addParticles(SimpleParticleType type, double x, double y, double z, int count,
                             double xDist, double yDist, double zDist, double speed) {
        ParticleProvider<SimpleParticleType> provider = providers.get(type);
        if (provider == null) return;
        List<Particle> alive = particles.computeIfAbsent(type, t -> new ArrayList<>());
        // A count of zero spawns nothing here, while the game's client then spawns one particle at
        // the exact point, moving at the spread times the speed.
        for (int i = 0; i < count; i++) {
            alive.add(provider.createParticle(type, this,
                    x + random.nextGaussian() * xDist, y + random.nextGaussian() * yDist,
                    z + random.nextGaussian() * zDist, random.nextGaussian() * speed,
                    random.nextGaussian() * speed, random.nextGaussian() * speed, random));
        }
    }

    public Map<SimpleParticleType, List<Particle>> getParticles() {
        return particles;
    }

    public void tickParticles() {
        for (List<Particle> alive : particles.values()) {
            alive.removeIf(particle -> {
                particle.tick();
                return !particle.isAlive();
            });
        }
    }
}
