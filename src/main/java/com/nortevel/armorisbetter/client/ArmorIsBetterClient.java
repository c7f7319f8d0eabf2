/*
 * Sets up the client side of the mod at startup. It registers the shockwave key and the feather
 * particle renderer, and stores each server charge update in ClientChargeState for the HUD bar to
 * read. It also turns each key press into a shockwave packet and adds a gold multiplier line to
 * the tooltips of items that carry a reactor level. KeyBindings.register runs first because the
 * tick handler reads the key mapping it creates.
 */
package com.nortevel.armorisbetter.client;

import com.nortevel.armorisbetter.ArmorIsBetter;
import com.nortevel.armorisbetter.ModParticles;
import com.nortevel.armorisbetter.network.ChargeSyncS2CPayload;
import com.nortevel.armorisbetter.network.ShockwaveC2SPayload;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.particle.v1.ParticleProviderRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class ArmorIsBetterClient implements ClientModInitializer {
    private static final Identifier HUD_ID = Identifier.fromNamespaceAndPath("armorisbetter", "charge_bar");

    @Override
    public void onInitializeClient() {
        KeyBindings.register();

        // Register feather particle
        ParticleProviderRegistry.getInstance().register(
                ModParticles.FEATHER,
                FeatherParticle.Provider::new
        );

        // Receive charge sync from the server
        ClientPlayNetworking.registerGlobalReceiver(ChargeSyncS2CPayload.TYPE, (payload, context) -> {
            ClientChargeState.charge = payload.charge();
            ClientChargeState.level = payload.level();
        });

        // Fire keybind -> send C2S payload to server
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (client.getConnection() == null) return;
            // consumeClick returns true once per queued press, so the loop sends one packet for
            // every press since the last tick; while there is no connection the presses stay
            // queued.
            while (KeyBindings.ACTIVATE_SHOCKWAVE.consumeClick()) {
                ClientPlayNetworking.send(ShockwaveC2SPayload.INSTANCE);
            }
        });

        // Draw the charge bar near the top of the screen, before the chat layer
        HudElementRegistry.attachElementBefore(
                VanillaHudElements.CHAT,
                HUD_ID,
                new ChargeHudOverlay()
        );

        // Tooltip: show reactor-powered multiplier
        ItemTooltipCallback.EVENT.register((stack, context, type, lines) -> {
            if (stack.isEmpty()) return;

            // The reactor lookup needs the world's registry access, so with no loaded level, as on
            // the title screen, no line is added.
            var registries = Minecraft.getInstance().level != null
                    ? Minecraft.getInstance().level.registryAccess()
                    : null;
            if (registries == null) return;

            int reactorLevel = ArmorIsBetter.getReactorLevelOnStack(stack, registries);
            if (reactorLevel <= 0) return;

            // Each reactor level adds 0.25, so level 2 gives 1.0 + 0.5 = 1.5, shown as "1.50".
            double mult = 1.0 + (0.25 * reactorLevel);
            String multStr = String.format("%.2f", mult);
            lines.add(Component.translatable("tooltip.armorisbetter.reactor_powered", multStr)
                    .withStyle(ChatFormatting.GOLD));
        });
    }
}
