// Stand-in for the game's TextureAtlasSprite.
package net.minecraft.client.renderer.texture;

import java.awt.image.BufferedImage;

import net.minecraft.resources.Identifier;

public record TextureAtlasSprite(Identifier name, BufferedImage image) {}
