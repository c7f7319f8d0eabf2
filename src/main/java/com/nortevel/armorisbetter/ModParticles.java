/*
 * Holds one simple particle type, FEATHER, and adds it to the particle registry under
 * armorisbetter:feather when init runs; the client binds this same object to its feather renderer.
 */
package com.nortevel.armorisbetter;

import net.fabricmc.fabric.api.particle.v1.FabricParticleTypes;
import net.minecraft.core.Registry;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

/** Registers the mod's particle types. */
public final class ModParticles {

    public static final SimpleParticleType FEATHER = FabricParticleTypes.simple();

    public static void init() {
        Registry.register(BuiltInRegistries.PARTICLE_TYPE, Identifier.fromNamespaceAndPath("armorisbetter", "feather"), FEATHER);
    }

    private ModParticles() {}
}
