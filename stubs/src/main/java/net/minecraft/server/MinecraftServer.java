// Stand-in for the game's MinecraftServer.
package net.minecraft.server;

import java.util.ArrayDeque;
import java.util.Queue;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;

public class MinecraftServer {
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private final ServerLevel overworld;
    private final PlayerList playerList = new PlayerList(this);

    public MinecraftServer(RegistryAccess registries) {
        overworld = new ServerLevel(this, registries);
    }

    public ServerLevel overworld() {
        return overworld;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    /** Queues a task; it runs at the start of the next tick. */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    /**
     * Ticks only the overworld and fires only END_SERVER_TICK, whereas the game ticks every level
     * and Fabric also fires START_SERVER_TICK first.
     */
    public void tick() {
        for (int queued = tasks.size(); queued > 0; queued--) tasks.poll().run();
        overworld.tick();
        for (var listener : ServerTickEvents.END_SERVER_TICK.listeners()) listener.onEndTick(this);
    }
}
