/*
 * boot keeps the started client and its integrated server's overworld in static fields shared by
 * every test. freshPlayer discards every entity, joins a player under a new random UUID and runs
 * one tick before clearing both particle records, so nothing sent during the join is counted. The
 * other helpers act on that state and on the current player.
 */
package com.nortevel.armorisbetter;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

/** Boots the game once, as it starts, and gives each test a fresh player in an empty world. */
abstract class GameTest {
    static Minecraft game;
    static ServerLevel level;
    static final DamageSources SOURCES = new DamageSources();
    ServerPlayer player;

    @BeforeAll
    static void boot() throws Exception {
        game = Main.start();
        level = game.getSingleplayerServer().overworld();
    }

    @BeforeEach
    void freshPlayer() {
        level.getAllEntities().forEach(Entity::discard);
        player = Main.rejoin(UUID.randomUUID());
        tick(1);
        level.sentParticles().clear();
        game.level.getParticles().clear();
    }

    static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) game.tick();
    }

    /**
     * Throws through orElseThrow when the key is not in the enchantment registry.
     */
    static Holder<Enchantment> holder(ResourceKey<Enchantment> key) {
        return level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).get(key).orElseThrow();
    }

    /** Puts the item on with enchantment key, level pairs. */
    @SuppressWarnings("unchecked")
    ItemStack wear(EquipmentSlot slot, Item item, Object... enchantments) {
        ItemStack stack = new ItemStack(item, 1);
        // Arguments come in key, level pairs; an odd count throws on the missing level, and each
        // level must be an Integer.
        for (int i = 0; i < enchantments.length; i += 2) {
            stack.enchant(holder((ResourceKey<Enchantment>) enchantments[i]), (Integer) enchantments[i + 1]);
        }
        player.setItemSlot(slot, stack);
        return stack;
    }

    Mob summon(String name, double distance, float health, ItemStack drop) {
        Mob mob = new Mob(level, name, health, drop);
        // The mob is placed along x at the player's height; a negative distance puts it on the
        // other side.
        mob.setPos(player.getX() + distance, player.getY(), player.getZ());
        level.addFreshEntity(mob);
        return mob;
    }

    void hurt(float amount) {
        // Uses magic damage, which Charged does not deflect (CombatTest expects none of 100 magic
        // hits cancelled).
        player.hurtServer(level, SOURCES.magic(), amount);
    }

    static int sent(SimpleParticleType type) {
        return level.sentParticles().getOrDefault(type, 0);
    }
}
