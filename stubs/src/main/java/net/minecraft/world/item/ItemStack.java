// Stand-in for the game's ItemStack.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.enchantment.Enchantment;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);

    private final Item item;
    private int count;
    private int damage;
    private final Map<Holder<Enchantment>, Integer> enchantments = new LinkedHashMap<>();

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public Item getItem() {
        return item;
    }

    public boolean isEmpty() {
        return item == Items.AIR || count <= 0;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /** A damageable item stands alone; the rest stack to 64. */
    public int getMaxStackSize() {
        // Every undamageable item stacks to 64 here, whereas the game reads each item's own limit,
        // such as 16.
        return isDamageableItem() ? 1 : 64;
    }

    public boolean isDamageableItem() {
        return item.getMaxDamage() > 0;
    }

    public int getMaxDamage() {
        return item.getMaxDamage();
    }

    public int getDamageValue() {
        return damage;
    }

    public void setDamageValue(int damage) {
        this.damage = damage;
    }

    public void enchant(Holder<Enchantment> enchantment, int level) {
        enchantments.put(enchantment, level);
    }

    public Map<Holder<Enchantment>, Integer> getEnchantments() {
        return enchantments;
    }

    /** The stack's own lines (its id, then each enchantment and level), then ItemTooltipCallback's. */
    public List<Component> getTooltipLines() {
        List<Component> lines = new ArrayList<>();
        // Starts with the registry id where the game shows the item's name, and passes a null
        // context and flag to listeners.
        lines.add(Component.literal(BuiltInRegistries.ITEM.getKey(item).toString()));
        enchantments.forEach((enchantment, level) -> lines.add(Component.literal(
                enchantment.value().description().getString() + " " + level)));
        for (ItemTooltipCallback callback : ItemTooltipCallback.EVENT.listeners()) {
            callback.getTooltip(this, null, null, lines);
        }
        return lines;
    }
}
