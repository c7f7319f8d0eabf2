// Stand-in for the game's ClientPacketListener.
package net.minecraft.client.multiplayer;

public class ClientPacketListener {}
