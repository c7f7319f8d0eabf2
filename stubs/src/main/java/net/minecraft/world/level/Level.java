// Stand-in for the game's Level.
package net.minecraft.world.level;

import net.minecraft.core.RegistryAccess;

/**
 * Holds only a registry access.
 */
public class Level {
    private final RegistryAccess registries;

    public Level(RegistryAccess registries) {
        this.registries = registries;
    }

    public RegistryAccess registryAccess() {
        return registries;
    }
}
