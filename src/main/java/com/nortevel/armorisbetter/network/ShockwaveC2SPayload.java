package com.nortevel.armorisbetter.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * Sent by the client when the player presses the shockwave keybind.
 * No payload data — just a fire event.
 */
public final class ShockwaveC2SPayload implements CustomPacketPayload {

    /**
     * The single shared instance; the private constructor keeps it the only one.
     */
    public static final ShockwaveC2SPayload INSTANCE = new ShockwaveC2SPayload();

    public static final Type<ShockwaveC2SPayload> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath("armorisbetter", "shockwave"));

    /**
     * The unit codec writes no bytes and decodes to INSTANCE, so every received payload is this
     * same object.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ShockwaveC2SPayload> CODEC =
            StreamCodec.unit(INSTANCE);

    private ShockwaveC2SPayload() {}

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
