/*
 * Checks that rejoining under the same UUID resets the charge: one hit shows 5% with the [G] hint,
 * and after Main.rejoin and a tick the HUD shows Charged II at 0% with no hint.
 */
package com.nortevel.armorisbetter;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.minecraft.client.main.Main;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class RejoinTest extends GameTest {

    @Test
    void aPlayerWhoLeavesAndJoinsAgainStartsFromNoCharge() {
        wear(EquipmentSlot.CHEST, Items.IRON_CHESTPLATE, ArmorIsBetter.CHARGED_KEY, 2);
        hurt(1);
        tick(1);
        assertEquals(List.of("Charged II  5%  [G]"), game.drawHud().texts());

        Main.rejoin(player.getUUID());
        tick(1);
        assertEquals(List.of("Charged II  0%"), game.drawHud().texts());
    }
}
