// Stand-in for the game's ServerLevel.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final List<Entity> entities = new ArrayList<>();
    private final Map<SimpleParticleType, Integer> sentParticles = new LinkedHashMap<>();

    public ServerLevel(MinecraftServer server, RegistryAccess registries) {
        super(registries);
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public void addFreshEntity(Entity entity) {
        entities.add(entity);
    }

    public List<Entity> getAllEntities() {
        return entities;
    }

    /** The entities, but the one excepted, whose boxes intersect the box. */
    public List<Entity> getEntities(Entity except, AABB box) {
        return entities.stream()
                .filter(e -> e != except && !e.isRemoved() && e.getBoundingBox().intersects(box)).toList();
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        return getEntities(null, box).stream().filter(type::isInstance).map(type::cast).toList();
    }

    /** Counts what is sent; the client spawns those of a type that it has a provider for. */
    public void sendParticles(SimpleParticleType type, double x, double y, double z, int count,
                              double xDist, double yDist, double zDist, double speed) {
        // Counts the particles and hands them straight to the local client, instead of the game's
        // packet to each nearby player.
        sentParticles.merge(type, count, Integer::sum);
        Minecraft client = Minecraft.getInstance();
        if (client != null && client.level != null) {
            client.level.addParticles(type, x, y, z, count, xDist, yDist, zDist, speed);
        }
    }

    /** Particles sent per type since the map was last cleared. */
    public Map<SimpleParticleType, Integer> sentParticles() {
        return sentParticles;
    }

    public void playSound(Entity except, BlockPos pos, SoundEvent sound, SoundSource source,
                          float volume, float pitch) {
        // Only prints the sound, whereas the game sends it to the players near the position.
        System.out.println("sound " + sound.location() + " volume " + volume + " pitch " + pitch);
    }

    public void tick() {
        for (Entity entity : List.copyOf(entities)) {
            if (!entity.isRemoved()) entity.tick();
        }
        entities.removeIf(Entity::isRemoved);
    }
}
