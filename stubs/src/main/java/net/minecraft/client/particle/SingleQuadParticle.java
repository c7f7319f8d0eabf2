// Stand-in for the game's SingleQuadParticle.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public abstract class SingleQuadParticle extends Particle {
    protected final TextureAtlasSprite sprite;
    /**
     * Fixed at 0.1 here; the game picks a random size from 0.1 to 0.2.
     */
    protected float quadSize = 0.1f;
    protected float rCol = 1f;
    protected float gCol = 1f;
    protected float bCol = 1f;
    protected float alpha = 1f;
    protected float roll;
    protected float oRoll;

    protected SingleQuadParticle(ClientLevel level, double x, double y, double z, TextureAtlasSprite sprite) {
        super(level, x, y, z);
        this.sprite = sprite;
    }

    public abstract Layer getLayer();

    public enum Layer {
        TRANSLUCENT
    }
}
