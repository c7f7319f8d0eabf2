/*
 * Checks the mod's damage hooks on the server: Charged deflecting mob hits and gaining charge,
 * Resistant healing back part of each loss, Vampiric lifesteal, Greed enlarging drops, Malice
 * self-damage and Adrenaline effects at low health. Tests call hurtServer directly with sources
 * from GameTest's shared DamageSources, then read player health, the client's charge after a tick,
 * and the server level's particle counters. Deflects are random, so their counts are checked
 * against bounds rather than exact values.
 */
package com.nortevel.armorisbetter;

import static com.nortevel.armorisbetter.ArmorIsBetter.*;
import static net.minecraft.world.entity.EquipmentSlot.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.UUID;

import com.nortevel.armorisbetter.client.ClientChargeState;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class CombatTest extends GameTest {

    /**
     * Counts the hits that hurtServer refuses; at 0.01 damage each, even 400 hits take only 4
     * health.
     */
    int cancelled(int hits, DamageSource source) {
        int cancelled = 0;
        for (int i = 0; i < hits; i++) {
            if (!player.hurtServer(level, source, 0.01f)) cancelled++;
        }
        return cancelled;
    }

    @Test
    void deflect() {
        Mob mob = summon("zombie", 3, 20, ItemStack.EMPTY);
        assertEquals(0, cancelled(100, SOURCES.mobAttack(mob)), "no armour, no deflect");

        wear(HEAD, Items.NETHERITE_HELMET);
        wear(CHEST, Items.NETHERITE_CHESTPLATE, CHARGED_KEY, 1);
        wear(LEGS, Items.NETHERITE_LEGGINGS);
        wear(FEET, Items.NETHERITE_BOOTS);
        int deflected = cancelled(10, SOURCES.mobAttack(mob));
        tick(1);
        // Only hits that landed add 5 charge each: with 3 of 10 deflected the charge would be 35.
        assertEquals(5 * (10 - deflected), ClientChargeState.charge, "a deflected hit adds no charge");

        level.sentParticles().clear();
        deflected = cancelled(400, SOURCES.mobAttack(mob));
        // The expected chance is 0.48, about 192 of 400; the bounds allow 50 either way so chance
        // alone does not fail the check.
        assertTrue(deflected > 142 && deflected < 242, "0.48 of 400: " + deflected);
        // Every deflect sends 15 crit particles.
        assertEquals(15 * deflected, sent(ParticleTypes.CRIT));
        int arrows = cancelled(100, SOURCES.mobProjectile(new Entity(level, UUID.randomUUID()), mob));
        // Projectiles are deflected at the same rate, about 48 of 100 with 25 either way; magic is
        // never deflected.
        assertTrue(arrows > 23 && arrows < 73, "0.48 of 100 arrows: " + arrows);
        assertEquals(0, cancelled(100, SOURCES.magic()));
    }

    @Test
    void charged() {
        wear(CHEST, Items.IRON_CHESTPLATE, CHARGED_KEY, 2);
        hurt(1);
        tick(1);
        assertEquals(5, ClientChargeState.charge);
        assertEquals(2, ClientChargeState.level);

        // This zombie stays for the rest of the test, so the later gain comes from the second one
        // alone.
        summon("zombie", 1.0, 20, ItemStack.EMPTY);
        tick(10);
        assertEquals(5, ClientChargeState.charge, "0.4 away is no contact");
        summon("zombie", 0.8, 20, ItemStack.EMPTY);
        tick(10);
        assertEquals(7, ClientChargeState.charge, "contact adds 2 every 10 ticks");

        // From 7, thirty hits at 5 each would reach 157; the charge stops at 100.
        for (int i = 0; i < 30; i++) hurt(0.1f);
        assertEquals(100, ClientChargeState.charge);
        player.setItemSlot(CHEST, ItemStack.EMPTY);
        tick(1);
        assertEquals(0, ClientChargeState.level);
    }

    @Test
    void resistant() {
        wear(HEAD, Items.IRON_HELMET, RESISTANT_KEY, 2);
        wear(CHEST, Items.IRON_CHESTPLATE, RESISTANT_KEY, 2);
        hurt(5);
        // From 20, a 5-point loss with 0.6 of it healed back gives 20 - 5 + 3 = 18.
        assertEquals(18, player.getHealth(), 1e-4, "0.6 of a 5-point loss heals back");
        assertFalse(player.hurtServer(level, SOURCES.magic(), 18), "a lethal hit is cancelled");

        // Reactor III scales the 0.6 by 1.75 to 1.05, which is held at 1.0, so the 4-point hit is
        // fully healed.
        wear(LEGS, Items.IRON_LEGGINGS, REACTOR_KEY, 3);
        hurt(4);
        assertEquals(18, player.getHealth(), 1e-4, "capped at 1.0");
        player.getItemBySlot(CHEST).setDamageValue(180);
        // At a quarter durability the share drops to 0.5: 4 lost and 2 healed, so 18 becomes 16.
        hurt(4);
        assertEquals(16, player.getHealth(), 1e-4, "a quarter of durability halves the share");

        // Damage from falling out of the world is not cancelled even when it is lethal.
        assertTrue(player.hurtServer(level, SOURCES.fellOutOfWorld(), 30));
        assertEquals(0, player.getHealth());
    }

    @Test
    void vampiric() {
        wear(HEAD, Items.IRON_HELMET, VAMPIRIC_KEY, 2);
        wear(CHEST, Items.IRON_CHESTPLATE, VAMPIRIC_KEY, 2);
        hurt(10);
        Mob mob = summon("zombie", 3, 50, ItemStack.EMPTY);
        mob.hurtServer(level, SOURCES.playerAttack(player), 10);
        // From 10 health, healing 4 of the 10 dealt leaves 14.
        assertEquals(14, player.getHealth(), 1e-4);
        mob.hurtServer(level, SOURCES.mobProjectile(new Entity(level, UUID.randomUUID()), player), 10);
        assertEquals(14, player.getHealth(), 1e-4, "an indirect hit heals nothing");
    }

    @Test
    void greed() {
        wear(CHEST, Items.IRON_CHESTPLATE, GREED_KEY, 2);
        ItemEntity old = new ItemEntity(level, 1, 64, 0, new ItemStack(Items.RAW_IRON, 3));
        level.addFreshEntity(old);
        tick(3);
        // Greed II turns the zombie's 3 raw iron into 5, while the older drop nearby keeps 3.
        summon("zombie", 0.8, 1, new ItemStack(Items.RAW_IRON, 3)).hurtServer(level, SOURCES.playerAttack(player), 5);

        var drops = level.getEntitiesOfClass(ItemEntity.class, player.getBoundingBox().inflate(3));
        assertEquals(2, drops.size());
        for (ItemEntity drop : drops) assertEquals(drop == old ? 3 : 5, drop.getItem().getCount());

        tick(3);
        ItemStack full = new ItemStack(Items.RAW_IRON, 64);
        summon("zombie", 0.8, 1, full).hurtServer(level, SOURCES.playerAttack(player), 5);
        assertEquals(64, full.getCount(), "a full stack stays full");
    }

    @Test
    void malice() {
        wear(HEAD, Items.IRON_HELMET, MALICE_KEY, 1, CHARGED_KEY, 1);
        tick(40);
        assertEquals(19, player.getHealth(), 1e-4);
        assertEquals(5, ClientChargeState.charge, "the hit went through ALLOW_DAMAGE");
    }

    @Test
    void adrenaline() {
        wear(CHEST, Items.IRON_CHESTPLATE, ADRENALINE_KEY, 3);
        wear(HEAD, Items.IRON_HELMET, REACTOR_KEY, 1);
        hurt(13);
        tick(20);
        assertTrue(player.getActiveEffects().isEmpty(), "above 6 health");

        hurt(1);
        tick(20);
        var effects = player.getActiveEffects().stream()
                .collect(java.util.stream.Collectors.toMap(MobEffectInstance::getEffect, e -> e));
        assertEquals(3, effects.get(MobEffects.REGENERATION).getAmplifier(), "round(2 * 1.25)");
        assertEquals(0, effects.get(MobEffects.SPEED).getAmplifier());
        assertTrue(effects.get(MobEffects.SPEED).getDuration() > 40);
    }
}
