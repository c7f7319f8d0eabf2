// Stand-in for the game's Mob.
package net.minecraft.world.entity;

import java.util.Set;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;

public class Mob extends LivingEntity {
    private static final Set<String> FIRE_IMMUNE =
            Set.of("blaze", "ghast", "magma_cube", "strider", "wither_skeleton", "zombified_piglin");

    private final String name;
    private final ItemStack drop;

    public Mob(ServerLevel level, String name, float health, ItemStack drop) {
        super(level, UUID.randomUUID(), health);
        this.name = name;
        this.drop = drop;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean fireImmune() {
        return FIRE_IMMUNE.contains(name);
    }

    @Override
    protected void die(ServerLevel level) {
        // Drops only the one given stack, whereas the game rolls the mob's loot table.
        if (!drop.isEmpty()) level.addFreshEntity(new ItemEntity(level, getX(), getY(), getZ(), drop));
        discard();
    }
}
