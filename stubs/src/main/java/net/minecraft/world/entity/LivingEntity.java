// Stand-in for the game's LivingEntity.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Map<Attribute, AttributeInstance> attributes = new LinkedHashMap<>();
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private final float maxHealth;
    private float health;

    public LivingEntity(Level level, UUID uuid, float maxHealth) {
        super(level, uuid);
        this.maxHealth = maxHealth;
        this.health = maxHealth;
        for (Attribute attribute : List.of(Attributes.ATTACK_DAMAGE, Attributes.MOVEMENT_SPEED,
                Attributes.KNOCKBACK_RESISTANCE, Attributes.SUBMERGED_MINING_SPEED)) {
            attributes.put(attribute, new AttributeInstance(attribute.defaultValue()));
        }
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public float getHealth() {
        return health;
    }

    public void heal(float amount) {
        // Also raises a dead entity's health, unlike the game, whose heal does nothing at 0
        // health.
        health = Math.min(maxHealth, health + amount);
    }

    public AttributeInstance getAttribute(Attribute attribute) {
        return attributes.get(attribute);
    }

    public boolean addEffect(MobEffectInstance effect) {
        // Replaces any effect of the same kind outright, whereas the game keeps the stronger or
        // longer one.
        effects.put(effect.getEffect(), effect);
        return true;
    }

    public Collection<MobEffectInstance> getActiveEffects() {
        return effects.values();
    }

    /**
     * ALLOW_DAMAGE may cancel the hit (false). Otherwise health drops, then AFTER_DAMAGE fires, or,
     * if the entity died, its drops spawn and AFTER_DEATH fires.
     */
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        if (health <= 0) return false;
        for (var allow : ServerLivingEntityEvents.ALLOW_DAMAGE.listeners()) {
            if (!allow.allowDamage(this, source, amount)) return false;
        }
        // Takes off the full amount, with no armor, invulnerability ticks or shield blocking as in
        // the game.
        health = Math.max(0, health - amount);
        if (health > 0) {
            for (var after : ServerLivingEntityEvents.AFTER_DAMAGE.listeners()) {
                // Passes the raw amount as both dealt and taken, and blocked as false.
                after.afterDamage(this, source, amount, amount, false);
            }
        } else {
            die(level);
            for (var death : ServerLivingEntityEvents.AFTER_DEATH.listeners()) death.afterDeath(this, source);
        }
        return true;
    }

    /** What happens to the body; a player stays in the world at 0 health. */
    protected void die(ServerLevel level) {}

    @Override
    public void tick() {
        super.tick();
        effects.values().removeIf(effect -> !effect.tick());
    }
}
