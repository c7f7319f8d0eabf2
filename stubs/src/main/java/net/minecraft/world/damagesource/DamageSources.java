// Stand-in for the game's DamageSources.
package net.minecraft.world.damagesource;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * Sources carry only the tags given here, whereas the game's damage types belong to more tags.
 */
public class DamageSources {

    public DamageSource magic() {
        return new DamageSource(null, null);
    }

    public DamageSource playerAttack(Player player) {
        return new DamageSource(player, player);
    }

    public DamageSource mobAttack(LivingEntity mob) {
        return new DamageSource(mob, mob);
    }

    public DamageSource mobProjectile(Entity projectile, LivingEntity owner) {
        return new DamageSource(projectile, owner);
    }

    public DamageSource fellOutOfWorld() {
        return new DamageSource(null, null, DamageTypeTags.BYPASSES_INVULNERABILITY);
    }
}
