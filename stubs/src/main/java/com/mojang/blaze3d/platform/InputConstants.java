// Stand-in for the game's InputConstants.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public static final int KEY_G = 'G';

    private InputConstants() {}

    public enum Type {
        KEYSYM
    }
}
