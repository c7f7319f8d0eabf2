// Stand-in for Fabric API's HudElementRegistry.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.Identifier;

public final class HudElementRegistry {
    /**
     * Fabric API starts with all vanilla HUD elements, not just chat.
     */
    private static final List<Identifier> ORDER = new ArrayList<>(List.of(VanillaHudElements.CHAT));
    private static final Map<Identifier, HudElement> ELEMENTS = new HashMap<>();

    private HudElementRegistry() {}

    public static void attachElementBefore(Identifier beforeThis, Identifier id, HudElement element) {
        ORDER.add(ORDER.indexOf(beforeThis), id);
        ELEMENTS.put(id, element);
    }

    public static List<Identifier> order() {
        return ORDER;
    }

    public static HudElement get(Identifier id) {
        return ELEMENTS.get(id);
    }
}
