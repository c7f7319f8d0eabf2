// Stand-in for the game's GuiGraphicsExtractor.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

public class GuiGraphicsExtractor {
    /**
     * Unlike the game, whose GUI size follows the window and its scale, this stub draws on a fixed
     * 427 by 240 image.
     */
    private final BufferedImage image = new BufferedImage(427, 240, BufferedImage.TYPE_INT_ARGB);
    private final Graphics2D graphics = image.createGraphics();
    private final List<String> texts = new ArrayList<>();

    {
        // The game's font is 9 pixels high.
        graphics.setFont(new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 9));
    }

    public int guiWidth() {
        return image.getWidth();
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        graphics.setColor(new Color(color, true));
        graphics.fillRect(x1, y1, x2 - x1, y2 - y1);
    }

    /** Text centred on x, its top at y. */
    public void centeredText(Font font, String text, int x, int y, int color) {
        texts.add(text);
        graphics.setColor(new Color(color, true));
        var metrics = graphics.getFontMetrics();
        graphics.drawString(text, x - metrics.stringWidth(text) / 2, y + metrics.getAscent());
    }

    public List<String> texts() {
        return texts;
    }

    public BufferedImage image() {
        return image;
    }
}
