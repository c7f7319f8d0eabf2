/*
 * Runs the client half of the mod end to end: the G key firing a shockwave, the charge line and
 * bar drawn on the HUD, the Reactor tooltip line and the lifetime of feather particles. Each test
 * equips armour through GameTest.wear, advances whole game ticks, and then reads server entities
 * or client-side state such as ClientChargeState, the drawn HUD and the client level's particle
 * lists.
 */
package com.nortevel.armorisbetter;

import static com.nortevel.armorisbetter.ArmorIsBetter.*;
import static net.minecraft.world.entity.EquipmentSlot.CHEST;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import com.nortevel.armorisbetter.client.ClientChargeState;
import com.nortevel.armorisbetter.client.KeyBindings;

import net.minecraft.ChatFormatting;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class ClientTest extends GameTest {

    /** G goes out on the next client tick; the server runs it on the tick after. */
    void pressG() {
        KeyBindings.ACTIVATE_SHOCKWAVE.click();
        tick(2);
    }

    @Test
    void shockwave() {
        ItemStack chest = wear(CHEST, Items.IRON_CHESTPLATE, CHARGED_KEY, 2);
        Mob near = summon("zombie", 3.5, 20, ItemStack.EMPTY);
        Mob far = summon("zombie", 3.5, 20, ItemStack.EMPTY);
        // Moves far to (3.5, 64, 3.5), where the test expects it to be out of reach, while near
        // stays 3.5 blocks along x from the player.
        far.setPos(3.5, 64, 3.5);
        pressG();
        assertEquals(20, near.getHealth(), "no charge, no shockwave");

        // Each hit adds 5 charge whatever its size, so ten half-point hits give the 50 checked
        // once the chestplate is back on.
        for (int i = 0; i < 10; i++) hurt(0.5f);
        player.setItemSlot(CHEST, ItemStack.EMPTY);
        pressG();
        assertEquals(20, near.getHealth(), "no Charged, no shockwave");
        player.setItemSlot(CHEST, chest);
        tick(1);
        assertEquals(50, ClientChargeState.charge, "the charge stayed");

        pressG();
        // At 50 charge near drops from 20 to 16 and is pushed 1.5 along x and 0.5 up, while far
        // keeps its health and motion.
        assertEquals(16, near.getHealth(), 1e-4, "range 4, damage 4");
        assertEquals(1.5, near.getDeltaMovement().x, 1e-9);
        assertEquals(0.5, near.getDeltaMovement().y, 1e-9);
        assertEquals(20, far.getHealth());
        assertEquals(0, far.getDeltaMovement().x);
        // 30 poofs at 50 charge is half the 60 sent at full power, and the press spends the whole
        // charge.
        assertEquals(30, sent(ParticleTypes.POOF), "60 at full power");
        assertEquals(0, ClientChargeState.charge);
    }

    @Test
    void chargeHud() {
        wear(CHEST, Items.IRON_CHESTPLATE, CHARGED_KEY, 2);
        hurt(1);
        tick(1);
        var hud = game.drawHud();
        // The text is the level in numerals, the percent, then the key hint; one 1-point hit gave
        // 5%.
        assertEquals(List.of("Charged II  5%  [G]"), hud.texts());
        assertEquals(0xFFEC3BB8, hud.image().getRGB(122, 14), "5% of the bar filled");
        assertEquals(0xFF2D2030, hud.image().getRGB(131, 14));

        ClientChargeState.charge = 100;
        assertEquals(List.of("Charged II  100%  FULL [G]"), game.drawHud().texts());
        ClientChargeState.charge = 4;
        assertEquals(List.of("Charged II  4%"), game.drawHud().texts());
        game.options.hideGui = true;
        assertEquals(List.of(), game.drawHud().texts());
        game.options.hideGui = false;
        ClientChargeState.level = 0;
        assertEquals(List.of(), game.drawHud().texts());
    }

    @Test
    void reactorTooltip() {
        ItemStack plain = wear(CHEST, Items.IRON_CHESTPLATE);
        assertEquals(1, plain.getTooltipLines().size());

        ItemStack reactor = wear(CHEST, Items.IRON_CHESTPLATE, REACTOR_KEY, 2);
        Component line = reactor.getTooltipLines().get(2);
        assertEquals("Reactor powered: x1.50", line.getString());
        assertEquals(ChatFormatting.GOLD, line.getStyle());

        ClientLevel loaded = game.level;
        game.level = null;
        assertEquals(2, reactor.getTooltipLines().size(), "no level loaded");
        game.level = loaded;
    }

    @Test
    void featherParticles() {
        wear(CHEST, Items.IRON_CHESTPLATE, FEATHERY_KEY, 4);
        tick(8);
        assertEquals(4, alive(), "one send of four");
        player.setItemSlot(CHEST, ItemStack.EMPTY);
        game.level.getParticles().clear();
        level.sendParticles(ModParticles.FEATHER, 0, 65, 0, 100, 0.3, 0.2, 0.3, 0.08);
        tick(40);
        assertEquals(100, alive(), "a feather lives 40 to 59 ticks");
        tick(20);
        assertEquals(0, alive());
    }

    int alive() {
        return game.level.getParticles().getOrDefault(ModParticles.FEATHER, List.of()).size();
    }
}
