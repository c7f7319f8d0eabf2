/*
 * Checks enchantments that act while armour is worn rather than on a hit: Feathery refilling food
 * on an interval, Hot igniting mobs and smelting dropped ore, the Might, Momentum, Swift and
 * Plating attributes, Aquatic effects in water, and how Reactor scales them. Most checks go
 * through afterTick, which runs one tick so an equipment change reaches the attribute before its
 * value is read.
 */
package com.nortevel.armorisbetter;

import static com.nortevel.armorisbetter.ArmorIsBetter.*;
import static net.minecraft.world.entity.EquipmentSlot.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class WornEffectsTest extends GameTest {

    double afterTick(Attribute attribute) {
        tick(1);
        return player.getAttribute(attribute).getValue();
    }

    @Test
    void feathery() {
        var food = player.getFoodData();
        food.setFoodLevel(2);
        wear(CHEST, Items.IRON_CHESTPLATE, FEATHERY_KEY, 4, REACTOR_KEY, 1);
        tick(600);
        // 600 ticks pass with no refill; the refill comes on the tick after.
        assertEquals(2, food.getFoodLevel(), "not before 600 ticks");
        assertTrue(sent(ModParticles.FEATHER) > 0);
        level.sentParticles().clear();
        tick(1);
        // Feathery IV gives 12 food, which Reactor I's 1.25 scales to 15, so 2 + 15 = 17.
        assertEquals(17, food.getFoodLevel(), "2 + round(12 * 1.25)");
        assertEquals(12.5f, food.getSaturationLevel(), "5 + 6 * 1.25");
        assertTrue(sent(ModParticles.FEATHER) >= 25);

        ItemStack chest = player.getItemBySlot(CHEST);
        // Taking the chestplate off for one tick restarts the interval, so the next refill needs
        // another 601 ticks, and 17 + 15 is capped at 20.
        player.setItemSlot(CHEST, ItemStack.EMPTY);
        tick(1);
        player.setItemSlot(CHEST, chest);
        tick(600);
        assertEquals(17, food.getFoodLevel(), "putting it back on starts the interval again");
        tick(1);
        assertEquals(20, food.getFoodLevel());
    }

    @Test
    void hot() {
        wear(CHEST, Items.IRON_CHESTPLATE, HOT_KEY, 1);
        Mob zombie = summon("zombie", 0.9, 20, ItemStack.EMPTY);
        Mob blaze = summon("blaze", -0.9, 20, ItemStack.EMPTY);
        Mob far = summon("zombie", 1.0, 20, ItemStack.EMPTY);
        ServerPlayer other = new ServerPlayer(level, UUID.randomUUID());
        other.setPos(0, 64, 0.9);
        level.addFreshEntity(other);
        ItemEntity ore = new ItemEntity(level, 3, 64, 0, new ItemStack(Items.DEEPSLATE_GOLD_ORE, 3));
        ItemEntity distant = new ItemEntity(level, 6, 64, 0, new ItemStack(Items.RAW_IRON, 1));
        level.addFreshEntity(ore);
        level.addFreshEntity(distant);
        tick(2);

        // Mobs touching the player get 100 fire ticks; the zombie 1.0 away, 0.4 clear of the
        // player, is not in contact.
        assertEquals(100, zombie.getRemainingFireTicks());
        assertEquals(0, blaze.getRemainingFireTicks(), "fire-immune");
        assertEquals(0, far.getRemainingFireTicks(), "0.4 away");
        assertEquals(0, other.getRemainingFireTicks(), "players are skipped");
        // Ore 3 blocks off is smelted with its count kept, while raw iron 6 blocks off is left
        // alone.
        assertSame(Items.GOLD_INGOT, ore.getItem().getItem());
        assertEquals(3, ore.getItem().getCount());
        assertSame(Items.RAW_IRON, distant.getItem().getItem());
        assertTrue(sent(ParticleTypes.FLAME) > 0);
    }

    @Test
    void might() {
        wear(CHEST, Items.IRON_CHESTPLATE, MIGHT_KEY, 2);
        wear(HEAD, Items.IRON_HELMET, REACTOR_KEY, 1);
        // Might gives 6 per level: Might II's 12 times 1.25, plus the base 1, is 16.
        assertEquals(16, afterTick(Attributes.ATTACK_DAMAGE), 1e-9, "1 + 12 * 1.25");
        player.setItemSlot(CHEST, ItemStack.EMPTY);
        assertEquals(1, afterTick(Attributes.ATTACK_DAMAGE), 1e-9);
    }

    @Test
    void momentumAndSwift() {
        wear(CHEST, Items.IRON_CHESTPLATE, MOMENTUM_KEY, 2, SWIFT_KEY, 3);
        wear(FEET, Items.IRON_BOOTS, SWIFT_KEY, 3);
        // Momentum II alone takes the base 0.1 to 0.12; Swift III on the boots adds 0.06 more,
        // while Swift on the chestplate adds nothing.
        assertEquals(0.18, afterTick(Attributes.MOVEMENT_SPEED), 1e-9, "swift counts on the boots alone");
        player.setItemSlot(FEET, ItemStack.EMPTY);
        assertEquals(0.12, afterTick(Attributes.MOVEMENT_SPEED), 1e-9);
        player.setItemSlot(CHEST, ItemStack.EMPTY);
        assertEquals(0.1, afterTick(Attributes.MOVEMENT_SPEED), 1e-9);
    }

    @Test
    void plating() {
        wear(CHEST, Items.IRON_CHESTPLATE, PLATING_KEY, 2);
        assertEquals(0.3, afterTick(Attributes.KNOCKBACK_RESISTANCE), 1e-9);
        wear(HEAD, Items.IRON_HELMET, PLATING_KEY, 3);
        wear(LEGS, Items.IRON_LEGGINGS, PLATING_KEY, 3);
        // Plating II gives 0.3; with two more pieces at III the sum passes 1.0 and is held there.
        assertEquals(1.0, afterTick(Attributes.KNOCKBACK_RESISTANCE), 1e-9, "capped");
    }

    @Test
    void aquatic() {
        wear(HEAD, Items.TURTLE_HELMET, AQUATIC_KEY, 1);
        tick(20);
        assertEquals(1.0, afterTick(Attributes.SUBMERGED_MINING_SPEED), 1e-9);
        assertTrue(player.getActiveEffects().isEmpty(), "out of water");

        player.setInWater(true);
        tick(20);
        assertEquals("[water_breathing]", effects());
        // Replacing the helmet with one at Aquatic II adds dolphins grace on top of water
        // breathing.
        wear(HEAD, Items.TURTLE_HELMET, AQUATIC_KEY, 2);
        tick(20);
        assertEquals("[water_breathing, dolphins_grace]", effects());
    }

    String effects() {
        // Names come in the order getActiveEffects yields them, so the string checks depend on
        // that order.
        return player.getActiveEffects().stream().map(e -> e.getEffect().name()).toList().toString();
    }

    @Test
    void reactor() {
        wear(HEAD, Items.IRON_HELMET, REACTOR_KEY, 1);
        wear(LEGS, Items.IRON_LEGGINGS, REACTOR_KEY, 3);
        wear(CHEST, Items.IRON_CHESTPLATE, MIGHT_KEY, 1);
        // Only the highest Reactor level counts: III gives 1.75, not a sum with I, so 1 + 6 × 1.75
        // = 11.5.
        assertEquals(11.5, afterTick(Attributes.ATTACK_DAMAGE), 1e-9, "the highest level, 1 + 6 * 1.75");
    }
}
