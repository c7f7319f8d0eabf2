// Stand-in for the game's Minecraft.
package net.minecraft.client;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class Minecraft {
    private static Minecraft instance;

    private final MinecraftServer server;
    private final ClientPacketListener connection = new ClientPacketListener();
    public final Options options = new Options();
    public final Font font = new Font();
    public ClientLevel level;
    /** The integrated server's player that this client plays. */
    public ServerPlayer player;

    public Minecraft(MinecraftServer server) {
        this.server = server;
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public MinecraftServer getSingleplayerServer() {
        return server;
    }

    public ClientPacketListener getConnection() {
        return connection;
    }

    /** One game tick: the server's, then the client's particles and END_CLIENT_TICK. */
    public void tick() {
        // The server ticks here on the caller's thread, in step with the client, while the game
        // runs its integrated server on a thread of its own.
        server.tick();
        level.tickParticles();
        for (var listener : ClientTickEvents.END_CLIENT_TICK.listeners()) listener.onEndTick(this);
    }

    /** Draws the HUD elements, in their order, onto a fresh GUI image. */
    public GuiGraphicsExtractor drawHud() {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        for (Identifier id : HudElementRegistry.order()) {
            HudElement element = HudElementRegistry.get(id);
            if (element != null) element.extractRenderState(graphics, new DeltaTracker() {});
        }
        return graphics;
    }
}
