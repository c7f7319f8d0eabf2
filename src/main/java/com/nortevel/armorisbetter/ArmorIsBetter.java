/*
 * Gives armor a chance to deflect mob hits and drives the mod's armor enchantments on the server,
 * with onInitialize wiring everything to Fabric damage, death, tick, disconnect and networking
 * callbacks. Per-player state lives in UUID-keyed maps: shockwave charge, the last charge and
 * level pair sent to the client, health recorded before a resisted hit, and the tick of the last
 * feathery restore. The damage hooks work as a pair: ALLOW_DAMAGE may cancel a hit, add charge or
 * record pre-hit health, and AFTER_DAMAGE then reads and removes that health to heal part of the
 * loss back. One shared server tick counter paces the periodic effects, and each tick reapplies or
 * removes attribute modifiers to match the armor worn. A client packet spends the stored charge on
 * a shockwave, and disconnect clears the player's state.
 */
package com.nortevel.armorisbetter;

import com.nortevel.armorisbetter.network.ChargeSyncS2CPayload;
import com.nortevel.armorisbetter.network.ShockwaveC2SPayload;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.phys.Vec3;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ArmorIsBetter implements ModInitializer {

    public static final String MOD_ID = "armorisbetter";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Registry keys for the mod's enchantments; each level lookup below resolves one through the
     * entity's registry access and treats an unregistered key as level 0.
     */
    public static final ResourceKey<Enchantment> CHARGED_KEY = ResourceKey.create(
            Registries.ENCHANTMENT, Identifier.fromNamespaceAndPath(MOD_ID, "charged"));
    public static final ResourceKey<Enchantment> RESISTANT_KEY = ResourceKey.create(
            Registries.ENCHANTMENT, Identifier.fromNamespaceAndPath(MOD_ID, "resistant"));
    public static final ResourceKey<Enchantment> FEATHERY_KEY = ResourceKey.create(
            Registries.ENCHANTMENT, Identifier.fromNamespaceAndPath(MOD_ID, "feathery"));
    public static final ResourceKey<Enchantment> MIGHT_KEY = ResourceKey.create(
            Registries.ENCHANTMENT, Identifier.fromNamespaceAndPath(MOD_ID, "might"));
    public static final ResourceKey<Enchantment> HOT_KEY = ResourceKey.create(
            Registries.ENCHANTMENT, Identifier.fromNamespaceAndPath(MOD_ID, "hot"));
    public static final ResourceKey<Enchantment> ADRENALINE_KEY = ResourceKey.create(
            Registries.ENCHANTMENT, Identifier.fromNamespaceAndPath(MOD_ID, "adrenaline"));
    public static final ResourceKey<Enchantment> MOMENTUM_KEY = ResourceKey.create(
            Registries.ENCHANTMENT, Identifier.fromNamespaceAndPath(MOD_ID, "momentum"));
    public static final ResourceKey<Enchantment> MALICE_KEY = ResourceKey.create(
            Registries.ENCHANTMENT, Identifier.fromNamespaceAndPath(MOD_ID, "malice"));
    public static final ResourceKey<Enchantment> PLATING_KEY = ResourceKey.create(
            Registries.ENCHANTMENT, Identifier.fromNamespaceAndPath(MOD_ID, "plating"));
    public static final ResourceKey<Enchantment> SWIFT_KEY = ResourceKey.create(
            Registries.ENCHANTMENT, Identifier.fromNamespaceAndPath(MOD_ID, "swift"));
    public static final ResourceKey<Enchantment> REACTOR_KEY = ResourceKey.create(
            Registries.ENCHANTMENT, Identifier.fromNamespaceAndPath(MOD_ID, "reactor"));
    public static final ResourceKey<Enchantment> AQUATIC_KEY = ResourceKey.create(
            Registries.ENCHANTMENT, Identifier.fromNamespaceAndPath(MOD_ID, "aquatic"));
    public static final ResourceKey<Enchantment> VAMPIRIC_KEY = ResourceKey.create(
            Registries.ENCHANTMENT, Identifier.fromNamespaceAndPath(MOD_ID, "vampiric"));
    public static final ResourceKey<Enchantment> GREED_KEY = ResourceKey.create(
            Registries.ENCHANTMENT, Identifier.fromNamespaceAndPath(MOD_ID, "greed"));

    /**
     * Per-piece deflect chance by armor item; items absent from the map add nothing. Chances add
     * up across slots, so a full diamond set gives 4 × 0.08 = 0.32 and full netherite 0.48.
     */
    private static final Map<Item, Double> DEFLECT_CHANCE = Map.ofEntries(
            Map.entry(Items.LEATHER_HELMET,    0.02),
            Map.entry(Items.LEATHER_CHESTPLATE, 0.02),
            Map.entry(Items.LEATHER_LEGGINGS,  0.02),
            Map.entry(Items.LEATHER_BOOTS,     0.02),
            Map.entry(Items.CHAINMAIL_HELMET,  0.03),
            Map.entry(Items.CHAINMAIL_CHESTPLATE, 0.03),
            Map.entry(Items.CHAINMAIL_LEGGINGS, 0.03),
            Map.entry(Items.CHAINMAIL_BOOTS,   0.03),
            Map.entry(Items.GOLDEN_HELMET,     0.03),
            Map.entry(Items.GOLDEN_CHESTPLATE, 0.03),
            Map.entry(Items.GOLDEN_LEGGINGS,   0.03),
            Map.entry(Items.GOLDEN_BOOTS,      0.03),
            Map.entry(Items.IRON_HELMET,       0.05),
            Map.entry(Items.IRON_CHESTPLATE,   0.05),
            Map.entry(Items.IRON_LEGGINGS,     0.05),
            Map.entry(Items.IRON_BOOTS,        0.05),
            Map.entry(Items.TURTLE_HELMET,     0.06),
            Map.entry(Items.DIAMOND_HELMET,    0.08),
            Map.entry(Items.DIAMOND_CHESTPLATE,0.08),
            Map.entry(Items.DIAMOND_LEGGINGS,  0.08),
            Map.entry(Items.DIAMOND_BOOTS,     0.08),
            Map.entry(Items.NETHERITE_HELMET,  0.12),
            Map.entry(Items.NETHERITE_CHESTPLATE,0.12),
            Map.entry(Items.NETHERITE_LEGGINGS,0.12),
            Map.entry(Items.NETHERITE_BOOTS,   0.12)
    );

    /**
     * Sums the table value of whatever is in each of the four armor slots, so mixed sets add per
     * piece: a turtle helmet plus iron chestplate, leggings and boots gives 0.06 + 3 × 0.05 =
     * 0.21. Empty slots and unlisted items get null from the map and are skipped.
     */
    public static double getDeflectChance(LivingEntity entity) {
        double total = 0.0;
        for (EquipmentSlot slot : ARMOR_SLOTS) {
            Double c = DEFLECT_CHANCE.get(entity.getItemBySlot(slot).getItem());
            if (c != null) total += c;
        }
        return total;
    }

    /**
     * Maps a dropped raw or ore item to what the hot enchantment turns it into; the tick loop
     * swaps matching item entities in place and keeps their count. Results are not keys, so a
     * swapped stack is never changed again.
     */
    private static final Map<Item, Item> HOT_SMELT_MAP = Map.ofEntries(
            Map.entry(Items.RAW_IRON,             Items.IRON_INGOT),
            Map.entry(Items.RAW_COPPER,           Items.COPPER_INGOT),
            Map.entry(Items.RAW_GOLD,             Items.GOLD_INGOT),
            Map.entry(Items.IRON_ORE,             Items.IRON_INGOT),
            Map.entry(Items.DEEPSLATE_IRON_ORE,   Items.IRON_INGOT),
            Map.entry(Items.COPPER_ORE,           Items.COPPER_INGOT),
            Map.entry(Items.DEEPSLATE_COPPER_ORE, Items.COPPER_INGOT),
            Map.entry(Items.GOLD_ORE,             Items.GOLD_INGOT),
            Map.entry(Items.DEEPSLATE_GOLD_ORE,   Items.GOLD_INGOT),
            Map.entry(Items.NETHER_GOLD_ORE,      Items.GOLD_INGOT),
            Map.entry(Items.ANCIENT_DEBRIS,       Items.NETHERITE_SCRAP),
            Map.entry(Items.RAW_IRON_BLOCK,       Items.IRON_BLOCK),
            Map.entry(Items.RAW_COPPER_BLOCK,     Items.COPPER_BLOCK),
            Map.entry(Items.RAW_GOLD_BLOCK,       Items.GOLD_BLOCK)
    );

    /**
     * Fixed modifier ids let the tick loop find, update and remove its own modifiers without
     * touching others on the same attribute; momentum and swift both sit on movement speed under
     * separate ids, so the two bonuses stack.
     */
    public static final Identifier MIGHT_ATTR_ID =
            Identifier.fromNamespaceAndPath(MOD_ID, "might_attack_bonus");
    public static final Identifier MOMENTUM_ATTR_ID =
            Identifier.fromNamespaceAndPath(MOD_ID, "momentum_speed_bonus");
    public static final Identifier PLATING_ATTR_ID =
            Identifier.fromNamespaceAndPath(MOD_ID, "plating_knockback_resist");
    public static final Identifier SWIFT_ATTR_ID =
            Identifier.fromNamespaceAndPath(MOD_ID, "swift_speed_bonus");
    public static final Identifier AQUATIC_ATTR_ID =
            Identifier.fromNamespaceAndPath(MOD_ID, "aquatic_mining_bonus");

    /**
     * Malice costs MALICE_DAMAGE every 40 ticks, and adrenaline triggers at or below 6 health.
     */
    public static final int MALICE_TICK_INTERVAL      = 40;
    public static final float MALICE_DAMAGE           = 1.0f;
    public static final float ADRENALINE_HP_THRESHOLD = 6.0f;

    /**
     * Health read just before a resisted hit, written by the ALLOW_DAMAGE hook and removed by the
     * second AFTER_DAMAGE hook.
     */
    private static final ConcurrentHashMap<UUID, Float> PRE_HIT_HP = new ConcurrentHashMap<>();
    /**
     * Server tick of the last feathery restore per player; the entry is removed when the
     * chestplate no longer has the enchantment, so putting it back on restarts the full wait.
     */
    private static final ConcurrentHashMap<UUID, Long> FEATHERY_LAST_FIRE = new ConcurrentHashMap<>();

    /**
     * Shockwave charge per player, kept between 0 and MAX_CHARGE; a missing entry counts as 0.
     */
    private static final ConcurrentHashMap<UUID, Integer> CHARGE = new ConcurrentHashMap<>();

    /**
     * Last charge and level sent to each client as a two-element array, used to skip repeat
     * packets.
     */
    private static final ConcurrentHashMap<UUID, long[]> LAST_SYNC = new ConcurrentHashMap<>();

    /**
     * Charge rises by 5 per hit taken and by 2 per successful contact check, capped at 100;
     * contact is checked every 10 ticks. MIN_ACTIVATE_CHARGE equals one hit's worth, flames are
     * drawn every 2 ticks and idle feathers every 8.
     */
    public static final int MAX_CHARGE          = 100;
    public static final int CHARGE_PER_HIT      = 5;
    public static final int CHARGE_PER_CONTACT  = 2;
    public static final int CONTACT_TICK_INTERVAL   = 10;
    public static final int FLAME_TICK_INTERVAL     = 2;
    public static final int FEATHER_TICK_INTERVAL   = 8;
    public static final int MIN_ACTIVATE_CHARGE     = 5;

    /**
     * Counts END_SERVER_TICK calls since startup; every interval check in the tick handler and the
     * feathery timer read it, so all players share one phase.
     */
    private static long serverTick = 0;

    /**
     * Slot order for every per-armor scan; hand slots are never read.
     */
    private static final EquipmentSlot[] ARMOR_SLOTS = {
            EquipmentSlot.HEAD, EquipmentSlot.CHEST,
            EquipmentSlot.LEGS, EquipmentSlot.FEET
    };

    @Override
    public void onInitialize() {
        LOGGER.info("[Armor Is Better] Initializing for Minecraft 26.1.2");

        ModParticles.init();

        // Both payload types are registered with their codecs before the receiver and the sends
        // that use them.
        PayloadTypeRegistry.serverboundPlay().register(
                ShockwaveC2SPayload.TYPE, ShockwaveC2SPayload.CODEC);
        PayloadTypeRegistry.clientboundPlay().register(
                ChargeSyncS2CPayload.TYPE, ChargeSyncS2CPayload.CODEC);

        // The handler passes the work to the server's executor, so handleShockwave runs as a
        // server task alongside the tick handler that also updates CHARGE.
        ServerPlayNetworking.registerGlobalReceiver(ShockwaveC2SPayload.TYPE, (payload, context) -> {
            ServerPlayer player = context.player();
            player.level().getServer().execute(() -> handleShockwave(player));
        });

        // Drops the player's map entries and attribute modifiers when the connection closes, so a
        // rejoining player starts with zero charge.
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> clearState(handler.player));

        // Returning false cancels the hit. Only player victims with a positive amount are handled,
        // and the checks run as deflect, then charge gain, then resistant, so a deflected hit
        // gives no charge.
        ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) -> {
            if (!(entity instanceof ServerPlayer hurtPlayer) || !(amount > 0.0f)) return true;

            // Deflection applies only when the attacking entity is a Mob, so hits from players and
            // sourceless damage are never deflected. With a full diamond set the hit is cancelled
            // when the random draw in [0, 1) falls under 0.32.
            if (source.getEntity() instanceof Mob) {
                double chance = getDeflectChance(hurtPlayer);
                if (chance > 0 && hurtPlayer.getRandom().nextDouble() < chance) {
                    ServerLevel sl = hurtPlayer.level();
                    Vec3 dpos = hurtPlayer.position();
                    sl.sendParticles(ParticleTypes.CRIT, dpos.x, dpos.y + 1.0, dpos.z,
                            15, 0.5, 0.5, 0.5, 0.3);
                    sl.playSound(null, hurtPlayer.blockPosition(),
                            SoundEvents.SHIELD_BLOCK.value(), SoundSource.PLAYERS, 0.9f, 1.4f);
                    return false; // cancel the damage
                }
            }

            // Each hit that passes deflection adds CHARGE_PER_HIT: at 98 charge a hit gives
            // min(100, 103) = 100, and at 100 nothing changes and no packet is sent. The forced
            // sync pushes the new value at once.
            int chargedLevel = getChargedLevel(hurtPlayer);
            if (chargedLevel > 0) {
                int current = CHARGE.getOrDefault(hurtPlayer.getUUID(), 0);
                int updated = Math.min(MAX_CHARGE, current + CHARGE_PER_HIT);
                if (updated != current) {
                    CHARGE.put(hurtPlayer.getUUID(), updated);
                    syncIfChanged(hurtPlayer, updated, chargedLevel, true);
                }
            }

            // Resistant cancels any hit whose amount would take health to 0 or below, except
            // damage types tagged to bypass invulnerability.
            ResistantInfo resist = getResistantInfo(hurtPlayer);
            if (resist.level > 0
                    && !source.is(net.minecraft.tags.DamageTypeTags.BYPASSES_INVULNERABILITY)) {
                if (amount >= hurtPlayer.getHealth()) {
                    return false; // cancel instead of killing
                }
                // Health is saved only for hits that go ahead, so the AFTER_DAMAGE hook can
                // measure the real loss.
                PRE_HIT_HP.put(hurtPlayer.getUUID(), hurtPlayer.getHealth());
            }
            return true;
        });

        // Greed boosts drops from any entity a player kills, except the player themself.
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, source) -> {
            if (!(source.getEntity() instanceof ServerPlayer killer)) return;
            if (entity == killer) return;
            if (!(entity.level() instanceof ServerLevel sl)) return;

            int greedLevel = getGreedLevel(killer);
            if (greedLevel <= 0) return;

            // Level 2 with no reactor gives 1 + 2 × 0.25 × 1.0 = 1.5; with reactor level 2
            // (multiplier 1.5) it gives 1.75.
            double multiplier = 1.0 + greedLevel * 0.25 * getReactorMultiplier(killer);

            // Drops are found by area rather than from the death itself: item entities within 2.5
            // blocks of the body's box and at most 2 ticks old, which also takes in any other
            // fresh items lying there.
            net.minecraft.world.phys.AABB lootArea = entity.getBoundingBox().inflate(2.5);
            for (net.minecraft.world.entity.item.ItemEntity ie : sl.getEntitiesOfClass(
                    net.minecraft.world.entity.item.ItemEntity.class, lootArea)) {
                if (ie.tickCount > 2) continue; // only freshly spawned drops
                ItemStack stack = ie.getItem();
                // With multiplier 1.5 a stack of 3 becomes round(4.5) = 5 and a stack of 1 becomes
                // 2, while an item whose max stack size is 1 stays at 1. Particles appear only on
                // stacks that grew.
                int original = stack.getCount();
                // Math.max keeps a stack from ever shrinking, Math.min from outgrowing a full one.
                int boosted = Math.max(original, Math.min(stack.getMaxStackSize(),
                        (int) Math.round(original * multiplier)));
                if (boosted > original) {
                    stack.setCount(boosted);
                    sl.sendParticles(ParticleTypes.HAPPY_VILLAGER,
                            ie.getX(), ie.getY() + 0.2, ie.getZ(), 4, 0.2, 0.2, 0.2, 0.01);
                }
            }
        });

        // Vampiric heals the attacker by a share of the damage the victim took, skipping blocked
        // hits, zero damage and self-hits.
        ServerLivingEntityEvents.AFTER_DAMAGE.register(
                (entity, source, baseDamageTaken, damageTaken, blocked) -> {
                    if (blocked || damageTaken <= 0.0f) return;
                    // Only direct hits — ignore projectiles and other indirect damage.
                    if (source.getEntity() != source.getDirectEntity()) return;
                    if (!(source.getEntity() instanceof ServerPlayer attackerPlayer)) return;
                    if (attackerPlayer == entity) return;
                    int vampiricLevel = getVampiricLevel(attackerPlayer);
                    if (vampiricLevel <= 0) return;
                    // The share is 10% per summed level times the reactor multiplier, capped at
                    // the whole hit: level 3 with reactor 1.25 gives 0.375, so an 8-point hit
                    // heals 3.
                    double fraction = Math.min(1.0, vampiricLevel * 0.10 * getReactorMultiplier(attackerPlayer));
                    float healAmount = (float) (damageTaken * fraction);
                    if (healAmount > 0.0f) attackerPlayer.heal(healAmount);
                });

        // Finishes resistant by healing back part of the health the hit removed.
        ServerLivingEntityEvents.AFTER_DAMAGE.register(
                (entity, source, baseDamageTaken, damageTaken, blocked) -> {
                    if (!(entity instanceof ServerPlayer player)) return;

                    // Removing the entry first means a stored value is used up by this damage
                    // event whether or not it leads to healing.
                    Float pre = PRE_HIT_HP.remove(player.getUUID());
                    if (pre == null) return;
                    // Blocked hits are not healed back.
                    if (blocked) return;
                    // Loss comes from actual health, so a hit that left health unchanged gives
                    // nothing back.
                    float loss = pre - player.getHealth();
                    if (loss <= 0.0f) return;

                    ResistantInfo resist = getResistantInfo(player);
                    if (resist.level <= 0) return;

                    // Reduction is 15% per summed level times reactor, capped at 1.0. Only at the
                    // cap does durability matter: if the most worn resistant piece is under half
                    // durability the cap is scaled down, so ratio 0.25 gives 1.0 × 0.25 / 0.5 =
                    // 0.5.
                    double reactorMult = getReactorMultiplier(player);
                    double baseReduction = Math.min(1.0, resist.level * 0.15 * reactorMult);
                    double effectiveReduction;
                    if (baseReduction >= 1.0 && resist.durabilityRatio() < 0.5) {
                        effectiveReduction = baseReduction * (resist.durabilityRatio() / 0.5);
                    } else {
                        effectiveReduction = baseReduction;
                    }
                    // With pre-hit health 20, health now 14 and two levels, 6 × 0.30 = 1.8 is
                    // healed.
                    float healBack = (float) (loss * effectiveReduction);
                    if (healBack > 0.0f) player.heal(healBack);
                });

        // Per-tick effects for every online player; each block reads the current armor, so taking
        // a piece off ends its effect on the next tick.
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            serverTick++;
            // Contact charging runs only on every tenth tick.
            boolean doContact = (serverTick % CONTACT_TICK_INTERVAL == 0);

            for (ServerPlayer player : server.getPlayerList().getPlayers()) {
                int chargedLevel = getChargedLevel(player);
                int charge  = CHARGE.getOrDefault(player.getUUID(), 0);

                // Unforced sync each tick: a packet goes out only when charge or level differ from
                // the last pair sent, for example when charged armor is taken off and the level
                // drops to 0.
                syncIfChanged(player, charge, chargedLevel, false);

                // Contact charging needs the enchantment, a tenth tick and charge below
                // MAX_CHARGE; any non-player living entity overlapping the slightly enlarged box
                // counts, and one is enough.
                if (chargedLevel > 0 && doContact && charge < MAX_CHARGE) {
                    ServerLevel sl = player.level();
                    boolean touching = false;
                    var reach = player.getBoundingBox().inflate(0.25);
                    for (net.minecraft.world.entity.Entity other :
                            sl.getEntities(player, reach)) {
                        if (other instanceof LivingEntity
                                && !(other instanceof ServerPlayer)) {
                            touching = true;
                            break;
                        }
                    }
                    if (touching) {
                        int updated = Math.min(MAX_CHARGE, charge + CHARGE_PER_CONTACT);
                        if (updated != charge) {
                            CHARGE.put(player.getUUID(), updated);
                            syncIfChanged(player, updated, chargedLevel, true);
                        }
                    }
                }

                // Feathery reads only the chestplate; the idle puff every 8 ticks draws one
                // particle per level.
                int featheryLevel = getFeatheryLevel(player);
                if (featheryLevel > 0) {
                    ServerLevel sl = player.level();
                    Vec3 p = player.position();
                    if (serverTick % FEATHER_TICK_INTERVAL == 0) {
                        sl.sendParticles(
                                ModParticles.FEATHER,
                                p.x, p.y + 1.1, p.z,
                                featheryLevel, 0.3, 0.2, 0.3, 0.08);
                    }
                    // A player's first tick with the enchantment seeds the timer to now, so the
                    // first restore waits a full interval rather than firing at once.
                    long last = FEATHERY_LAST_FIRE.computeIfAbsent(player.getUUID(),
                            k -> serverTick);
                    // Level 2 waits 3600 ticks and restores round((4 + 4) × 1.0) = 8 food and 4
                    // saturation; a reactor multiplier of 1.25 makes that 10 food and 5
                    // saturation.
                    long interval = featheryIntervalTicks(featheryLevel);
                    if (serverTick - last >= interval) {
                        double rMult = getReactorMultiplier(player);
                        int foodRestore = (int) Math.round((4 + 2.0 * featheryLevel) * rMult);
                        float satRestore = (float) ((2.0 + 1.0 * featheryLevel) * rMult);
                        // eat takes a saturation modifier and adds food * modifier * 2.
                        player.getFoodData().eat(foodRestore, satRestore / (2.0f * foodRestore));
                        sl.sendParticles(
                                ModParticles.FEATHER,
                                p.x, p.y + 1.1, p.z,
                                25, 0.6, 0.5, 0.6, 0.10);
                        // Resetting the timer to now starts the next interval.
                        FEATHERY_LAST_FIRE.put(player.getUUID(), serverTick);
                    }
                } else {
                    FEATHERY_LAST_FIRE.remove(player.getUUID());
                }

                // Hot takes the highest level on any piece but only checks that it is above zero.
                int hotLevel = getHotLevel(player);
                if (hotLevel > 0) {
                    ServerLevel sl = player.level();
                    Vec3 pos = player.position();

                    if (serverTick % FLAME_TICK_INTERVAL == 0L) {
                        sl.sendParticles(ParticleTypes.FLAME,
                                pos.x, pos.y + 1.0, pos.z, 2, 0.35, 0.6, 0.35, 0.005);
                        sl.sendParticles(ParticleTypes.SMALL_FLAME,
                                pos.x, pos.y + 0.8, pos.z, 3, 0.4, 0.5, 0.4, 0.003);
                    }

                    // Ignites every non-player living entity overlapping the box that is not fire
                    // immune; this runs each tick, so the 5 second burn is renewed while contact
                    // lasts.
                    var reach = player.getBoundingBox().inflate(0.35);
                    for (net.minecraft.world.entity.Entity other :
                            sl.getEntities(player, reach)) {
                        if (other instanceof LivingEntity living
                                && !(other instanceof ServerPlayer)
                                && !living.fireImmune()) {
                            living.igniteForSeconds(5.0f);
                        }
                    }

                    // Item entities within 4 blocks whose item is a key in HOT_SMELT_MAP are
                    // replaced by a new stack of the mapped item at the same count.
                    var smeltArea = player.getBoundingBox().inflate(4.0);
                    for (net.minecraft.world.entity.item.ItemEntity ie :
                            sl.getEntitiesOfClass(
                                    net.minecraft.world.entity.item.ItemEntity.class,
                                    smeltArea)) {
                        Item smelted = HOT_SMELT_MAP.get(ie.getItem().getItem());
                        if (smelted != null) {
                            ie.setItem(new ItemStack(
                                    smelted, ie.getItem().getCount()));
                            sl.sendParticles(ParticleTypes.FLAME,
                                    ie.getX(), ie.getY() + 0.2, ie.getZ(),
                                    6, 0.15, 0.15, 0.15, 0.02);
                        }
                    }
                }

                // Might adds 6 attack damage per summed level times reactor: two level-1 pieces
                // give +12, or +15 with reactor 1.25. The modifier is rewritten only when absent
                // or changed in amount, and removed once no might remains.
                int mightLevel = getMightLevel(player);
                var attackAttr = player.getAttribute(Attributes.ATTACK_DAMAGE);
                if (attackAttr != null) {
                    if (mightLevel > 0) {
                        double bonus = (6.0 * mightLevel) * getReactorMultiplier(player);
                        var existingMod = attackAttr.getModifier(MIGHT_ATTR_ID);
                        if (existingMod == null || existingMod.amount() != bonus) {
                            attackAttr.addOrUpdateTransientModifier(new AttributeModifier(
                                    MIGHT_ATTR_ID, bonus,
                                    AttributeModifier.Operation.ADD_VALUE));
                        }
                    } else if (attackAttr.hasModifier(MIGHT_ATTR_ID)) {
                        attackAttr.removeModifier(MIGHT_ATTR_ID);
                    }
                }

                // Adrenaline checks once every 20 ticks and grants 60-tick effects, so they stay
                // up while health remains at or below 6 and run out shortly after it rises.
                int adrenalineLevel = getAdrenalineLevel(player);
                if (adrenalineLevel > 0
                        && serverTick % 20L == 0L
                        && player.getHealth() <= ADRENALINE_HP_THRESHOLD) {
                    // The regeneration amplifier is (level - 1) × reactor, rounded and kept
                    // non-negative: level 3 with reactor 1.25 gives round(2.5) = 3.
                    int regenAmp = Math.max(0,
                            (int) Math.round((adrenalineLevel - 1) * getReactorMultiplier(player)));
                    player.addEffect(new MobEffectInstance(
                            MobEffects.REGENERATION, 60, regenAmp, true, false, true));
                    player.addEffect(new MobEffectInstance(
                            MobEffects.SPEED, 60, 0, true, false, true));
                }

                // Malice uses the highest level only as an on/off switch; the player takes
                // MALICE_DAMAGE magic damage every 40 ticks.
                int maliceLevel = getMaliceLevel(player);
                if (maliceLevel > 0 && serverTick % MALICE_TICK_INTERVAL == 0L) {
                    ServerLevel sl = player.level();
                    player.hurtServer(sl, player.damageSources().magic(), MALICE_DAMAGE);
                    Vec3 mpos = player.position();
                    sl.sendParticles(ParticleTypes.DAMAGE_INDICATOR,
                            mpos.x, mpos.y + 1.0, mpos.z, 3, 0.3, 0.4, 0.3, 0.01);
                    sl.sendParticles(ParticleTypes.SMOKE,
                            mpos.x, mpos.y + 0.8, mpos.z, 5, 0.3, 0.5, 0.3, 0.01);
                }

                // Momentum adds 0.01 movement speed per summed level times reactor; four pieces at
                // level 3 give +0.12.
                int totalMomentum = getTotalMomentumLevels(player);
                var speedAttr = player.getAttribute(Attributes.MOVEMENT_SPEED);
                if (speedAttr != null) {
                    if (totalMomentum > 0) {
                        double bonus = (0.01 * totalMomentum) * getReactorMultiplier(player);
                        var existingMod = speedAttr.getModifier(MOMENTUM_ATTR_ID);
                        if (existingMod == null || existingMod.amount() != bonus) {
                            speedAttr.addOrUpdateTransientModifier(new AttributeModifier(
                                    MOMENTUM_ATTR_ID, bonus,
                                    AttributeModifier.Operation.ADD_VALUE));
                        }
                    } else if (speedAttr.hasModifier(MOMENTUM_ATTR_ID)) {
                        speedAttr.removeModifier(MOMENTUM_ATTR_ID);
                    }
                }

                // Summed plating levels scale knockback resistance; seven levels give 1.05, which
                // the clamp holds at 1.0.
                int totalPlating = getTotalPlatingLevels(player);
                var kbAttr = player.getAttribute(Attributes.KNOCKBACK_RESISTANCE);
                if (kbAttr != null) {
                    if (totalPlating > 0) {
                        // 0.15 per level, capped at 1.0
                        double resist = Math.min(1.0, (0.15 * totalPlating) * getReactorMultiplier(player));
                        var existingMod = kbAttr.getModifier(PLATING_ATTR_ID);
                        if (existingMod == null || existingMod.amount() != resist) {
                            kbAttr.addOrUpdateTransientModifier(new AttributeModifier(
                                    PLATING_ATTR_ID, resist,
                                    AttributeModifier.Operation.ADD_VALUE));
                        }
                    } else if (kbAttr.hasModifier(PLATING_ATTR_ID)) {
                        kbAttr.removeModifier(PLATING_ATTR_ID);
                    }
                }

                // Swift reads only the boots and adds 0.02 speed per level times reactor under its
                // own id, on top of any momentum bonus.
                int swiftLevel = getSwiftLevel(player);
                var swiftAttr = player.getAttribute(Attributes.MOVEMENT_SPEED);
                if (swiftAttr != null) {
                    if (swiftLevel > 0) {
                        double bonus = (0.02 * swiftLevel) * getReactorMultiplier(player);
                        var existingMod = swiftAttr.getModifier(SWIFT_ATTR_ID);
                        if (existingMod == null || existingMod.amount() != bonus) {
                            swiftAttr.addOrUpdateTransientModifier(new AttributeModifier(
                                    SWIFT_ATTR_ID, bonus,
                                    AttributeModifier.Operation.ADD_VALUE));
                        }
                    } else if (swiftAttr.hasModifier(SWIFT_ATTR_ID)) {
                        swiftAttr.removeModifier(SWIFT_ATTR_ID);
                    }
                }

                // The aquatic mining bonus is a flat 0.8 times reactor whatever the level; only
                // the water effects look at the level itself.
                int aquaticLevel = getAquaticLevel(player);
                var miningAttr = player.getAttribute(Attributes.SUBMERGED_MINING_SPEED);
                if (miningAttr != null) {
                    if (aquaticLevel > 0) {
                        double bonus = 0.8 * getReactorMultiplier(player);
                        var existingMod = miningAttr.getModifier(AQUATIC_ATTR_ID);
                        if (existingMod == null || existingMod.amount() != bonus) {
                            miningAttr.addOrUpdateTransientModifier(new AttributeModifier(
                                    AQUATIC_ATTR_ID, bonus,
                                    AttributeModifier.Operation.ADD_VALUE));
                        }
                    } else if (miningAttr.hasModifier(AQUATIC_ATTR_ID)) {
                        miningAttr.removeModifier(AQUATIC_ATTR_ID);
                    }
                }

                // While in water, every 20 ticks grants 60-tick water breathing, plus dolphin's
                // grace when the highest aquatic level on any piece is at least 2.
                if (aquaticLevel > 0 && player.isInWater() && serverTick % 20L == 0L) {
                    player.addEffect(new MobEffectInstance(
                            MobEffects.WATER_BREATHING, 60, 0, true, false, true));
                    if (aquaticLevel >= 2) {
                        player.addEffect(new MobEffectInstance(
                                MobEffects.DOLPHINS_GRACE, 60, 0, true, false, true));
                    }
                }
            }
        });

        LOGGER.info("[Armor Is Better] Ready.");
    }

    /**
     * Charged, might, adrenaline, plating, vampiric, greed and momentum add levels across all four
     * pieces; hot, malice, reactor and aquatic take the highest single piece; feathery and swift
     * each read one slot.
     */
    public static int getChargedLevel(LivingEntity entity) {
        return totalArmorEnchantLevel(entity, CHARGED_KEY);
    }

    /**
     * Reads only the chest slot; an unregistered enchantment gives 0.
     */
    public static int getFeatheryLevel(LivingEntity entity) {
        var lookup = entity.level().registryAccess()
                .lookupOrThrow(Registries.ENCHANTMENT);
        var holder = lookup.get(FEATHERY_KEY).orElse(null);
        if (holder == null) return 0;
        var chest = entity.getItemBySlot(EquipmentSlot.CHEST);
        return EnchantmentHelper.getItemEnchantmentLevel(holder, chest);
    }

    public static int getMightLevel(LivingEntity entity) {
        return totalArmorEnchantLevel(entity, MIGHT_KEY);
    }

    public static int getHotLevel(LivingEntity entity) {
        return highestArmorEnchantLevel(entity, HOT_KEY);
    }

    public static int getAdrenalineLevel(LivingEntity entity) {
        return totalArmorEnchantLevel(entity, ADRENALINE_KEY);
    }

    public static int getMaliceLevel(LivingEntity entity) {
        return highestArmorEnchantLevel(entity, MALICE_KEY);
    }

    public static int getTotalPlatingLevels(LivingEntity entity) {
        return totalArmorEnchantLevel(entity, PLATING_KEY);
    }

    /**
     * Reads only the feet slot.
     */
    public static int getSwiftLevel(LivingEntity entity) {
        var lookup = entity.level().registryAccess().lookupOrThrow(Registries.ENCHANTMENT);
        var holder = lookup.get(SWIFT_KEY).orElse(null);
        if (holder == null) return 0;
        return EnchantmentHelper.getItemEnchantmentLevel(holder,
                entity.getItemBySlot(EquipmentSlot.FEET));
    }

    public static int getReactorLevel(LivingEntity entity) {
        return highestArmorEnchantLevel(entity, REACTOR_KEY);
    }

    public static int getAquaticLevel(LivingEntity entity) {
        return highestArmorEnchantLevel(entity, AQUATIC_KEY);
    }

    public static int getVampiricLevel(LivingEntity entity) {
        return totalArmorEnchantLevel(entity, VAMPIRIC_KEY);
    }

    public static int getGreedLevel(LivingEntity entity) {
        return totalArmorEnchantLevel(entity, GREED_KEY);
    }

    /**
     * Each reactor level adds 0.25 to a base of 1.0, so level 2 scales the other formulas by 1.5;
     * without reactor they use 1.0.
     */
    public static double getReactorMultiplier(LivingEntity entity) {
        return 1.0 + getReactorLevel(entity) * 0.25;
    }

    /**
     * Reads reactor from a single stack through a given HolderLookup.Provider instead of an
     * entity's level, returning 0 if the enchantment is not registered.
     */
    public static int getReactorLevelOnStack(ItemStack stack,
            net.minecraft.core.HolderLookup.Provider registries) {
        var lookup = registries.lookupOrThrow(Registries.ENCHANTMENT);
        var holder = lookup.get(REACTOR_KEY).orElse(null);
        if (holder == null) return 0;
        return EnchantmentHelper.getItemEnchantmentLevel(holder, stack);
    }

    public static int getTotalMomentumLevels(LivingEntity entity) {
        return totalArmorEnchantLevel(entity, MOMENTUM_KEY);
    }

    /**
     * Feathery wait in ticks by level; any level other than 1 to 4 falls back to the level 1 wait
     * of 6000.
     */
    private static long featheryIntervalTicks(int level) {
        return switch (level) {
            case 1 -> 6000L;
            case 2 -> 3600L;
            case 3 -> 1800L;
            case 4 ->  600L;
            default ->6000L;
        };
    }

    /**
     * Summed resistant level and the lowest durability ratio among the pieces that carry it.
     */
    public record ResistantInfo(int level, double durabilityRatio) {}

    /**
     * Pieces without resistant do not affect the ratio, so with none worn the result is level 0
     * and ratio 1.0.
     */
    public static ResistantInfo getResistantInfo(LivingEntity entity) {
        var lookup = entity.level().registryAccess()
                .lookupOrThrow(Registries.ENCHANTMENT);
        var holder = lookup.get(RESISTANT_KEY).orElse(null);
        if (holder == null) return new ResistantInfo(0, 1.0);

        int totalLevel = 0;
        double worstRatio = 1.0;
        for (EquipmentSlot slot : ARMOR_SLOTS) {
            var armor = entity.getItemBySlot(slot);
            int lvl = EnchantmentHelper.getItemEnchantmentLevel(holder, armor);
            if (lvl > 0) {
                totalLevel += lvl;
                double ratio = durabilityRatio(armor);
                if (ratio < worstRatio) worstRatio = ratio;
            }
        }
        return new ResistantInfo(totalLevel, worstRatio);
    }

    /**
     * Fraction of durability left, 1.0 for stacks that cannot be damaged: 250 damage on a
     * 500-durability piece gives 0.5. The result is clamped to [0, 1].
     */
    private static double durabilityRatio(ItemStack stack) {
        if (!stack.isDamageableItem()) return 1.0;
        int max = stack.getMaxDamage();
        if (max <= 0) return 1.0;
        int dmg = stack.getDamageValue();
        return Math.max(0.0, Math.min(1.0, 1.0 - (double) dmg / max));
    }

    /**
     * Sum of the enchantment's level over all four armor slots; empty slots contribute 0.
     */
    private static int totalArmorEnchantLevel(LivingEntity entity,
                                              ResourceKey<Enchantment> key) {
        var lookup = entity.level().registryAccess()
                .lookupOrThrow(Registries.ENCHANTMENT);
        var holder = lookup.get(key).orElse(null);
        if (holder == null) return 0;
        int total = 0;
        for (EquipmentSlot slot : ARMOR_SLOTS) {
            total += EnchantmentHelper.getItemEnchantmentLevel(holder, entity.getItemBySlot(slot));
        }
        return total;
    }

    /**
     * Highest level of the enchantment on any single armor slot, 0 if none has it.
     */
    private static int highestArmorEnchantLevel(LivingEntity entity,
                                                 ResourceKey<Enchantment> key) {
        var lookup = entity.level().registryAccess()
                .lookupOrThrow(Registries.ENCHANTMENT);
        var holder = lookup.get(key).orElse(null);
        if (holder == null) return 0;
        int max = 0;
        for (EquipmentSlot slot : ARMOR_SLOTS) {
            ItemStack armor = entity.getItemBySlot(slot);
            int lvl = EnchantmentHelper.getItemEnchantmentLevel(holder, armor);
            if (lvl > max) max = lvl;
        }
        return max;
    }

    /**
     * Sends charge and level to the client unless force is false and the pair matches the last one
     * sent; a forced send also updates the record, so the next tick's unforced check stays quiet.
     */
    private static void syncIfChanged(ServerPlayer player, int charge, int level, boolean force) {
        long[] last = LAST_SYNC.get(player.getUUID());
        if (!force && last != null && last[0] == charge && last[1] == level) return;
        LAST_SYNC.put(player.getUUID(), new long[]{charge, level});
        ServerPlayNetworking.send(player, new ChargeSyncS2CPayload(charge, level));
    }

    /**
     * Needs the charged enchantment and at least MIN_ACTIVATE_CHARGE, otherwise it returns without
     * spending charge.
     */
    private static void handleShockwave(ServerPlayer player) {
        int level  = getChargedLevel(player);
        int charge = CHARGE.getOrDefault(player.getUUID(), 0);
        if (level <= 0 || charge < MIN_ACTIVATE_CHARGE) return;

        // Power runs 0.05..1.0.
        double power = charge / (double) MAX_CHARGE;

        ServerLevel serverLevel = player.level();
        // Base range, damage and push grow with summed level and reactor, then are scaled by power
        // with floors of 1.5 blocks, 0.5 damage and 0.3 push. Level 2, no reactor, charge 50:
        // power 0.5, range 8 × 0.5 = 4, damage 4, push 1.5.
        double reactorMult = getReactorMultiplier(player);
        double baseRange = (4.0 + level * 2.0) * reactorMult;
        float  baseDamage = (float) ((4.0f + level * 2.0f) * reactorMult);
        double basePush = (1.5 + level * 0.75) * reactorMult;

        double range  = Math.max(1.5, baseRange * power);
        float  damage = (float) Math.max(0.5, baseDamage * power);
        double push = Math.max(0.3, basePush * power);

        // The box is a cube of side 2 × range around the player and the distance check below trims
        // it to a sphere; getEntities leaves out the player.
        Vec3 center = player.position();
        net.minecraft.world.phys.AABB box = net.minecraft.world.phys.AABB.ofSize(
                center, range * 2, range * 2, range * 2);

        for (net.minecraft.world.entity.Entity target :
                serverLevel.getEntities(player, box)) {
            if (!(target instanceof LivingEntity living)) continue;
            double dist = living.position().distanceTo(center);
            if (dist > range) continue;

            // Targets are pushed horizontally away from the center with an upward kick of 0.35 +
            // 0.3 × power; a target standing on the center has no direction and gets a unit vector
            // straight up, so no horizontal push.
            Vec3 dir = living.position().subtract(center);
            if (dir.lengthSqr() < 0.0001) dir = new Vec3(0, 1, 0);
            else dir = dir.normalize();
            living.push(dir.x * push, 0.35 + 0.3 * power, dir.z * push);
            // Marks the velocity change so it is sent to clients.
            living.hurtMarked = true;

            // Damage counts as an attack by the player, and every living entity in range is hit,
            // other players included.
            living.hurtServer(serverLevel,
                    player.damageSources().playerAttack(player), damage);
        }

        // Particle counts scale with power but keep minimums, so a small blast still shows: power
        // 0.05 gives 60 × 0.05 = 3 poofs, raised to 8.
        int poofCount   = Math.max(8,  (int)(60  * power));
        int cloudCount  = Math.max(6,  (int)(40  * power));
        int smokeCount  = Math.max(10, (int)(70  * power));
        int largeSmoke  = Math.max(6,  (int)(45  * power));

        serverLevel.sendParticles(ParticleTypes.POOF,
                center.x, center.y + 0.5, center.z,
                poofCount, range * 0.5, 0.3, range * 0.5, 0.15);
        serverLevel.sendParticles(ParticleTypes.CLOUD,
                center.x, center.y + 0.2, center.z,
                cloudCount, range * 0.4, 0.1, range * 0.4, 0.30);
        serverLevel.sendParticles(ParticleTypes.SMOKE,
                center.x, center.y + 0.8, center.z,
                smokeCount, range * 0.5, 0.4, range * 0.5, 0.20);
        serverLevel.sendParticles(ParticleTypes.LARGE_SMOKE,
                center.x, center.y + 0.4, center.z,
                largeSmoke, range * 0.45, 0.2, range * 0.45, 0.12);

        // The sound gets louder and lower as power grows: full power gives volume 1.4 and pitch
        // 0.8.
        float volume = (float)(0.6 + 0.8 * power);
        float pitch  = (float)(1.2 - 0.4 * power);
        serverLevel.playSound(null, player.blockPosition(),
                SoundEvents.GENERIC_EXPLODE.value(),
                SoundSource.PLAYERS, volume, pitch);

        // Each activation spends all the charge, and the forced sync tells the client at once.
        CHARGE.put(player.getUUID(), 0);
        syncIfChanged(player, 0, level, true);
    }

    /**
     * Clears every per-player map entry and removes the five attribute modifiers this class adds;
     * each removal checks for the modifier first, so a player without them is left unchanged.
     */
    public static void clearState(Player player) {
        CHARGE.remove(player.getUUID());
        LAST_SYNC.remove(player.getUUID());
        PRE_HIT_HP.remove(player.getUUID());
        FEATHERY_LAST_FIRE.remove(player.getUUID());
        var atkAttr = player.getAttribute(Attributes.ATTACK_DAMAGE);
        if (atkAttr != null && atkAttr.hasModifier(MIGHT_ATTR_ID)) {
            atkAttr.removeModifier(MIGHT_ATTR_ID);
        }
        var spdAttr = player.getAttribute(Attributes.MOVEMENT_SPEED);
        if (spdAttr != null && spdAttr.hasModifier(MOMENTUM_ATTR_ID)) {
            spdAttr.removeModifier(MOMENTUM_ATTR_ID);
        }
        var kbAttr = player.getAttribute(Attributes.KNOCKBACK_RESISTANCE);
        if (kbAttr != null && kbAttr.hasModifier(PLATING_ATTR_ID)) {
            kbAttr.removeModifier(PLATING_ATTR_ID);
        }
        var swiftSpd = player.getAttribute(Attributes.MOVEMENT_SPEED);
        if (swiftSpd != null && swiftSpd.hasModifier(SWIFT_ATTR_ID)) {
            swiftSpd.removeModifier(SWIFT_ATTR_ID);
        }
        var aqMining = player.getAttribute(Attributes.SUBMERGED_MINING_SPEED);
        if (aqMining != null && aqMining.hasModifier(AQUATIC_ATTR_ID)) {
            aqMining.removeModifier(AQUATIC_ATTR_ID);
        }
    }
}
