// Stand-in for the game's DamageSource.
package net.minecraft.world.damagesource;

import java.util.Set;

import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final Entity directEntity;
    private final Entity causingEntity;
    private final Set<TagKey> tags;

    public DamageSource(Entity directEntity, Entity causingEntity, TagKey... tags) {
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
        // Set.of throws on a repeated or null tag, so pass each once.
        this.tags = Set.of(tags);
    }

    public Entity getEntity() {
        return causingEntity;
    }

    public Entity getDirectEntity() {
        return directEntity;
    }

    public boolean is(TagKey tag) {
        return tags.contains(tag);
    }
}
