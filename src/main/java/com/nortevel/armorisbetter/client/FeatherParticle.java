/*
 * Simulates one feather. The constructor picks a random lifetime, size, drift, spin and wobble for
 * it. Each tick turns the roll, nudges horizontal velocity along a sine and cosine wave, lets the
 * base particle move it, and fades it near the end of its life. Provider builds each particle from
 * the registered sprite set, always with its first sprite, and the particle draws as a translucent
 * quad that passes through blocks.
 */
package com.nortevel.armorisbetter.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SingleQuadParticle;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.RandomSource;

/** Slowly falling feather that spins, wobbles and fades out. */
public class FeatherParticle extends SingleQuadParticle {

    private final float rotationSpeed;
    private final double wobbleAmp;
    private final double wobbleFreq;

    protected FeatherParticle(ClientLevel level, double x, double y, double z,
                              double vx, double vy, double vz, SpriteSet sprites) {
        super(level, x, y, z, sprites.first());

        // The random range gives 40 to 59 ticks.
        this.lifetime = 40 + this.random.nextInt(20); // 2-3 seconds
        this.gravity = 0.06f; // Feathers are very light
        this.friction = 0.92f;
        // Size ranges from 0.16 to 0.24.
        this.quadSize = 0.16f + this.random.nextFloat() * 0.08f;

        // Add slight random horizontal drift + small upward bob
        double dx = (this.random.nextDouble() - 0.5) * 0.12;
        // The spawn velocity gains up to ±0.06 on x and z and 0 to 0.08 upward.
        double up = this.random.nextDouble() * 0.08;
        double dz = (this.random.nextDouble() - 0.5) * 0.12;
        this.xd = vx + dx;
        this.yd = vy + up;
        this.zd = vz + dz;

        // Spin is up to ±0.175 radians per tick, and the starting angle is anywhere within one
        // full turn.
        this.rotationSpeed = (this.random.nextFloat() - 0.5f) * 0.35f;
        this.roll = this.random.nextFloat() * 6.2831855f;
        // Setting oRoll equal to roll keeps the first rendered frame from interpolating from zero.
        this.oRoll = this.roll;

        this.wobbleAmp = 0.025 + this.random.nextDouble() * 0.025;
        // At 0.2 to 0.35 radians per tick, one wobble cycle lasts about 18 to 31 ticks; with the
        // 0.02 scale in tick, each tick changes x or z speed by at most 0.001.
        this.wobbleFreq = 0.2 + this.random.nextDouble() * 0.15;

        this.rCol = 1f;
        this.gCol = 1f;
        this.bCol = 1f;
        this.alpha = 1f;

        // No block collision needed for feathers
        this.hasPhysics = false;
    }

    @Override
    public void tick() {
        // Saving the previous roll before changing it gives the renderer both angles to
        // interpolate between frames.
        this.oRoll = this.roll;
        this.roll += this.rotationSpeed;

        // Subtle sine wobble to mimic air resistance
        this.xd += Math.sin(this.age * this.wobbleFreq) * this.wobbleAmp * 0.02;
        this.zd += Math.cos(this.age * this.wobbleFreq) * this.wobbleAmp * 0.02;

        // The wobble is added before super.tick, so the base particle's movement and friction act
        // on it in the same tick.
        super.tick();

        // Fade out near end of life
        if (this.age > this.lifetime - 20) {
            // Alpha drops by 0.05 per tick inside the last 20 ticks of life, and Math.max stops it
            // at zero.
            this.alpha = Math.max(0f, this.alpha - 0.05f);
        }
    }

    @Override
    public ParticleRenderType getGroup() {
        return ParticleRenderType.SINGLE_QUADS;
    }

    @Override
    public Layer getLayer() {
        return Layer.TRANSLUCENT;
    }

    // Registration in the client init
    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle createParticle(SimpleParticleType type, ClientLevel level,
                                       double x, double y, double z, double vx, double vy, double vz,
                                       RandomSource random) {
            // The spawn velocity is passed through as the base that the constructor adds its
            // random drift to.
            return new FeatherParticle(level, x, y, z, vx, vy, vz, this.sprites);
        }
    }
}
