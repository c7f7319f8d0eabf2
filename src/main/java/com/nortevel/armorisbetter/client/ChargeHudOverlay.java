/*
 * Draws the charge bar and its label, centred near the top of the screen, from the values last
 * stored in ClientChargeState. Nothing is drawn while there is no player, while the GUI is hidden,
 * or while the synced level is zero or less. The bar has a black frame, a dark track and a fill
 * whose width follows charge as a share of ArmorIsBetter.MAX_CHARGE. The label shows the level as
 * a Roman numeral and adds the key hint once charge reaches the activation threshold.
 */
package com.nortevel.armorisbetter.client;

import com.nortevel.armorisbetter.ArmorIsBetter;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;

public class ChargeHudOverlay implements HudElement {
    private static final int BAR_WIDTH = 182;
    private static final int BAR_HEIGHT = 5;
    private static final int TOP_OFFSET = 12; // pixels from the top of the screen

    // Colors
    private static final int COLOR_FRAME = 0xFF000000;
    private static final int COLOR_BG = 0xFF2D2030;
    private static final int COLOR_FILL = 0xFFEC3BB8;
    private static final int COLOR_FILL_HI = 0xFFFF79E0;
    private static final int COLOR_TEXT = 0xFFFFFFFF;

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        Minecraft client = Minecraft.getInstance();
        if (client.player == null) return;
        if (client.options.hideGui) return;

        int level = ClientChargeState.level;
        if (level <= 0) return;

        // Clamping to 0..MAX_CHARGE keeps any synced value from drawing the fill past the bar's
        // end or at a negative width.
        int charge = Math.max(0, Math.min(ArmorIsBetter.MAX_CHARGE, ClientChargeState.charge));

        int screenW = graphics.guiWidth();
        int x = (screenW - BAR_WIDTH) / 2;
        int y = TOP_OFFSET;

        // Frame (1-px black border)
        graphics.fill(x - 1, y - 1, x + BAR_WIDTH + 1, y + BAR_HEIGHT + 1, COLOR_FRAME);
        // Background
        graphics.fill(x, y, x + BAR_WIDTH, y + BAR_HEIGHT, COLOR_BG);

        // Fill proportional to charge
        int fillWidth = Math.round(BAR_WIDTH * (charge / (float) ArmorIsBetter.MAX_CHARGE));
        // For example, at half of MAX_CHARGE the fill is 182 × 0.5 = 91 pixels; a width of zero
        // skips both fills.
        if (fillWidth > 0) {
            graphics.fill(x, y + 1, x + fillWidth, y + BAR_HEIGHT, COLOR_FILL);
            // The top pixel row gets the lighter colour as a highlight, and the four rows below it
            // get the main fill.
            graphics.fill(x, y, x + fillWidth, y + 1, COLOR_FILL_HI);
        }

        // Label: "Charged II  76%  [G]"
        Font font = client.font;
        String roman = toRoman(level);
        String label;
        if (charge >= ArmorIsBetter.MAX_CHARGE) {
            label = "Charged " + roman + "  100%  FULL [G]";
        } else if (charge >= ArmorIsBetter.MIN_ACTIVATE_CHARGE) {
            label = "Charged " + roman + "  " + charge + "%  [G]";
        } else {
            label = "Charged " + roman + "  " + charge + "%";
        }

        // The label sits 10 pixels above the bar, at y = 2.
        graphics.centeredText(font, label, screenW / 2, y - 10, COLOR_TEXT);
    }

    private static String toRoman(int n) {
        return switch (n) {
            case 1 -> "I";
            case 2 -> "II";
            case 3 -> "III";
            case 4 -> "IV";
            case 5 -> "V";
            // Levels above 5, and zero or negative values, fall back to plain digits.
            default -> String.valueOf(n);
        };
    }
}
