/*
 * Carries the player's charge and level from the server to the client as two variable-length ints.
 * The codec's entry order fixes both the wire order and the constructor argument order, charge
 * first and then level. The client receiver copies both values into ClientChargeState.
 */
package com.nortevel.armorisbetter.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/** Syncs the current charge and charge level from the server to the client. */
public record ChargeSyncS2CPayload(int charge, int level) implements CustomPacketPayload {

	public static final Type<ChargeSyncS2CPayload> TYPE =
		new Type<>(Identifier.fromNamespaceAndPath("armorisbetter", "charge_sync"));

	public static final StreamCodec<RegistryFriendlyByteBuf, ChargeSyncS2CPayload> CODEC = StreamCodec.composite(
		ByteBufCodecs.VAR_INT, ChargeSyncS2CPayload::charge,
		ByteBufCodecs.VAR_INT, ChargeSyncS2CPayload::level,
		ChargeSyncS2CPayload::new
	);

	@Override
	public Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}
}
