// Stand-in for the game's DamageTypeTags.
package net.minecraft.tags;

import net.minecraft.resources.Identifier;

public final class DamageTypeTags {
    public static final TagKey BYPASSES_INVULNERABILITY =
            new TagKey(Identifier.withDefaultNamespace("bypasses_invulnerability"));

    private DamageTypeTags() {}
}
