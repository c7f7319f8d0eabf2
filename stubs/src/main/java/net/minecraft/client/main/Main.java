// Stand-in for the game's start: boots the mods as Fabric Loader would, then runs the console.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.particle.v1.ParticleProviderRegistry;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;

public class Main {
    private static final List<String> ENCHANTMENT_FIELDS = List.of("description", "supported_items",
            "weight", "max_level", "min_cost", "max_cost", "anvil_cost", "slots");
    private static final Pattern ENCHANTMENT_FILE = Pattern.compile("data/([^/]+)/enchantment/([^/]+)\\.json");
    private static Minecraft game;

    /** Boots the game once per JVM and returns the client; later calls return the same one. */
    public static synchronized Minecraft start() throws Exception {
        if (game != null) return game;
        // 1. Like Fabric Loader: every fabric.mod.json on the class path, main entrypoints first.
        List<JsonObject> mods = new ArrayList<>();
        Map<String, Path> files = new TreeMap<>();
        for (URL url : Collections.list(Main.class.getClassLoader().getResources("fabric.mod.json"))) {
            Path root = url.getProtocol().equals("jar")
                    ? FileSystems.newFileSystem(Path.of(((JarURLConnection) url.openConnection())
                            .getJarFileURL().toURI())).getPath("/")
                    : Path.of(url.toURI()).getParent();
            mods.add(json(root.resolve("fabric.mod.json")));
            try (Stream<Path> walk = Files.walk(root)) {
                walk.filter(Files::isRegularFile).forEach(f -> files.put(root.relativize(f).toString(), f));
            }
        }
        for (Object entrypoint : entrypoints(mods, "main")) ((ModInitializer) entrypoint).onInitialize();
        for (Object entrypoint : entrypoints(mods, "client")) ((ClientModInitializer) entrypoint).onInitializeClient();

        // 2. Resources: languages, then the sprites of each particle type that has a provider.
        for (var file : files.entrySet()) {
            // Only en_us files are read here, while the game loads its selected language on top of
            // en_us.
            if (!file.getKey().matches("assets/[^/]+/lang/en_us\\.json")) continue;
            json(file.getValue()).entrySet().forEach(e -> Component.LANGUAGE.put(e.getKey(), e.getValue().getAsString()));
        }
        Map<SimpleParticleType, ParticleProvider<SimpleParticleType>> providers = new HashMap<>();
        for (var pending : ParticleProviderRegistry.getInstance().pending().entrySet()) {
            Identifier id = BuiltInRegistries.PARTICLE_TYPE.getKey(pending.getKey());
            List<TextureAtlasSprite> sprites = new ArrayList<>();
            for (JsonElement texture : json(resource(files, "assets/" + id.namespace() + "/particles/"
                    + id.path() + ".json")).getAsJsonArray("textures")) {
                Identifier name = Identifier.parse(texture.getAsString());
                try (InputStream in = Files.newInputStream(resource(files,
                        "assets/" + name.namespace() + "/textures/particle/" + name.path() + ".png"))) {
                    sprites.add(new TextureAtlasSprite(name, ImageIO.read(in)));
                }
            }
            // The sprite set always yields the first texture listed, while the game's sprite sets
            // can also pick a sprite by age or at random.
            providers.put(pending.getKey(), pending.getValue().create(() -> sprites.get(0)));
        }

        // 3. The integrated server, with the enchantments of every data pack.
        Registry<Enchantment> enchantments = new Registry<>();
        for (var file : files.entrySet()) {
            Matcher name = ENCHANTMENT_FILE.matcher(file.getKey());
            if (!name.matches()) continue;
            JsonObject definition = json(file.getValue());
            for (String field : ENCHANTMENT_FIELDS) {
                if (!definition.has(field)) throw new IllegalStateException(file.getKey() + " lacks " + field);
            }
            // Only the description's translate key and max_level are kept here, while the game
            // decodes the whole definition, effects included, and takes any text component as the
            // description.
            Registry.register(enchantments, Identifier.fromNamespaceAndPath(name.group(1), name.group(2)),
                    new Enchantment(Component.translatable(definition.getAsJsonObject("description")
                            .get("translate").getAsString()), definition.get("max_level").getAsInt()));
        }
        RegistryAccess registries = new RegistryAccess();
        registries.add(Registries.ENCHANTMENT, enchantments);
        game = new Minecraft(new MinecraftServer(registries));
        game.level = new ClientLevel(registries, providers);

        // 4. One player joins.
        join(UUID.randomUUID());
        return game;
    }

    /** A player joins the integrated server and becomes the client's own player. */
    public static ServerPlayer join(UUID uuid) {
        MinecraftServer server = game.getSingleplayerServer();
        ServerPlayer player = new ServerPlayer(server.overworld(), uuid);
        server.getPlayerList().placeNewPlayer(player);
        game.player = player;
        return player;
    }

    /** The client's player leaves; one with this UUID joins, with the armour it had if it is the same. */
    public static ServerPlayer rejoin(UUID uuid) {
        ServerPlayer old = game.player;
        game.getSingleplayerServer().getPlayerList().remove(old);
        ServerPlayer player = join(uuid);
        // Only equipment carries over here, while the game reloads the player's whole saved data
        // when it rejoins.
        if (uuid.equals(old.getUUID())) {
            for (EquipmentSlot slot : EquipmentSlot.values()) player.setItemSlot(slot, old.getItemBySlot(slot));
        }
        return player;
    }

    /**
     * A line-by-line console stands in for the game window, while the game's main reads launch
     * options and opens the client.
     */
    public static void main(String[] args) throws Exception {
        start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            System.out.println("> " + line);
            String[] words = line.trim().split("\\s+");
            if (words[0].equals("quit")) break;
            try {
                if (!words[0].isEmpty()) command(words);
            } catch (ArrayIndexOutOfBoundsException e) {
                System.out.println("error: missing argument");
            } catch (IllegalArgumentException | IOException e) {
                System.out.println("error: " + e.getMessage());
            }
        }
        game.getSingleplayerServer().getPlayerList().remove(game.player);
    }

    private static void command(String[] words) throws IOException {
        ServerPlayer player = game.player;
        ServerLevel level = player.level();
        DamageSources sources = player.damageSources();
        switch (words[0]) {
            case "wear" -> {
                ItemStack stack = words[2].equals("none") ? ItemStack.EMPTY : new ItemStack(item(words[2]), 1);
                if (stack.isEmpty() && words.length > 3) throw new IllegalArgumentException("nothing to enchant");
                for (int i = 3; i < words.length; i += 2) {
                    Holder<Enchantment> enchantment = enchantment(level, words[i]);
                    int max = enchantment.value().maxLevel();
                    int enchantLevel = Integer.parseInt(words[i + 1]);
                    if (enchantLevel < 1 || enchantLevel > max) {
                        throw new IllegalArgumentException(words[i] + " goes from level 1 to " + max);
                    }
                    stack.enchant(enchantment, enchantLevel);
                }
                player.setItemSlot(slot(words[1]), stack);
            }
            case "damage" -> player.getItemBySlot(slot(words[1])).setDamageValue(Integer.parseInt(words[2]));
            case "summon" -> {
                ItemStack drop = words.length > 4 ? new ItemStack(item(words[4]), Integer.parseInt(words[5])) : ItemStack.EMPTY;
                Mob mob = new Mob(level, words[1], Float.parseFloat(words[3]), drop);
                mob.setPos(player.getX() + Double.parseDouble(words[2]), player.getY(), player.getZ());
                level.addFreshEntity(mob);
            }
            case "hurt" -> {
                float amount = Float.parseFloat(words[1]);
                var source = switch (words[2]) {
                    case "mob" -> sources.mobAttack(nearestMob(player));
                    case "arrow" -> sources.mobProjectile(new Entity(level, UUID.randomUUID()), nearestMob(player));
                    case "magic" -> sources.magic();
                    case "void" -> sources.fellOutOfWorld();
                    default -> throw new IllegalArgumentException("unknown damage source " + words[2]);
                };
                applied(player.hurtServer(level, source, amount));
            }
            case "attack" -> applied(nearestMob(player).hurtServer(level, sources.playerAttack(player),
                    (float) player.getAttribute(Attributes.ATTACK_DAMAGE).getValue()));
            case "drop" -> level.addFreshEntity(new ItemEntity(level, player.getX(), player.getY(), player.getZ(),
                    new ItemStack(item(words[1]), Integer.parseInt(words[2]))));
            case "water" -> {
                if (!words[1].matches("on|off")) throw new IllegalArgumentException("water is on or off");
                player.setInWater(words[1].equals("on"));
            }
            case "food" -> player.getFoodData().setFoodLevel(Integer.parseInt(words[1]));
            case "press" -> {
                if (!words[1].matches("[A-Za-z]")) throw new IllegalArgumentException("unknown key " + words[1]);
                for (KeyMapping mapping : KeyMappingHelper.mappings()) {
                    if (mapping.getKey() == Character.toUpperCase(words[1].charAt(0))) mapping.click();
                }
            }
            case "tick" -> {
                for (int i = Integer.parseInt(words[1]); i > 0; i--) game.tick();
            }
            case "tooltip" -> player.getItemBySlot(slot(words[1])).getTooltipLines()
                    .forEach(line -> System.out.println(line.getString()));
            case "screenshot" -> ImageIO.write(game.drawHud().image(), "png", new File(words[1]));
            case "rejoin" -> rejoin(player.getUUID());
            case "status" -> status(player, level);
            default -> throw new IllegalArgumentException("unknown command " + words[0]);
        }
    }

    private static void status(ServerPlayer player, ServerLevel level) {
        var food = player.getFoodData();
        System.out.printf("player health %s food %d saturation %s fire %d water %s%n", number(player.getHealth()),
                food.getFoodLevel(), number(food.getSaturationLevel()), player.getRemainingFireTicks(),
                player.isInWater() ? "on" : "off");
        System.out.printf("attributes attack_damage %s movement_speed %s knockback_resistance %s"
                        + " submerged_mining_speed %s%n", number(player.getAttribute(Attributes.ATTACK_DAMAGE).getValue()),
                number(player.getAttribute(Attributes.MOVEMENT_SPEED).getValue()),
                number(player.getAttribute(Attributes.KNOCKBACK_RESISTANCE).getValue()),
                number(player.getAttribute(Attributes.SUBMERGED_MINING_SPEED).getValue()));
        for (MobEffectInstance effect : player.getActiveEffects()) {
            System.out.printf("effect %s amplifier %d ticks %d%n", effect.getEffect().name(), effect.getAmplifier(),
                    effect.getDuration());
        }
        List<String> texts = game.drawHud().texts();
        System.out.println("hud " + (texts.isEmpty() ? "-" : String.join(" ", texts)));
        for (Entity entity : level.getAllEntities()) {
            if (entity instanceof Mob mob) {
                var velocity = mob.getDeltaMovement();
                System.out.printf("mob %s health %s distance %s fire %d velocity %s %s %s%n", mob.getName(),
                        number(mob.getHealth()), number(mob.position().distanceTo(player.position())),
                        mob.getRemainingFireTicks(), number(velocity.x), number(velocity.y), number(velocity.z));
            } else if (entity instanceof ItemEntity item) {
                System.out.println("item " + BuiltInRegistries.ITEM.getKey(item.getItem().getItem()) + " "
                        + item.getItem().getCount());
            }
        }
        level.sentParticles().forEach((type, count) ->
                System.out.println("sent " + BuiltInRegistries.PARTICLE_TYPE.getKey(type) + " " + count));
        level.sentParticles().clear();
        game.level.getParticles().forEach((type, alive) -> {
            if (!alive.isEmpty()) {
                System.out.println("client particles " + BuiltInRegistries.PARTICLE_TYPE.getKey(type) + " " + alive.size());
            }
        });
    }

    private static List<Object> entrypoints(List<JsonObject> mods, String kind) throws Exception {
        List<Object> created = new ArrayList<>();
        for (JsonObject mod : mods) {
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            if (entrypoints == null || !entrypoints.has(kind)) continue;
            for (JsonElement name : entrypoints.getAsJsonArray(kind)) {
                // Only plain class-name strings are read here, while Fabric Loader also takes
                // entrypoint objects with an adapter and a value, and method or field references.
                created.add(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance());
            }
        }
        return created;
    }

    private static JsonObject json(Path file) {
        try (Reader reader = Files.newBufferedReader(file)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static Path resource(Map<String, Path> files, String name) {
        Path file = files.get(name);
        if (file == null) throw new IllegalStateException("missing resource " + name);
        return file;
    }

    private static EquipmentSlot slot(String name) {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (slot.name().equalsIgnoreCase(name)) return slot;
        }
        throw new IllegalArgumentException("unknown slot " + name);
    }

    private static Item item(String name) {
        Item item = BuiltInRegistries.ITEM.getValue(Identifier.parse(name));
        if (item == null || item == Items.AIR) throw new IllegalArgumentException("unknown item " + name);
        return item;
    }

    private static Holder<Enchantment> enchantment(ServerLevel level, String name) {
        Identifier id = name.contains(":") ? Identifier.parse(name) : Identifier.fromNamespaceAndPath("armorisbetter", name);
        return level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).get(ResourceKey.create(Registries.ENCHANTMENT, id))
                .orElseThrow(() -> new IllegalArgumentException("unknown enchantment " + name));
    }

    private static Mob nearestMob(ServerPlayer player) {
        return player.level().getAllEntities().stream()
                .filter(e -> e instanceof Mob && !e.isRemoved()).map(Mob.class::cast)
                .min((a, b) -> Double.compare(a.position().distanceTo(player.position()),
                        b.position().distanceTo(player.position())))
                .orElseThrow(() -> new IllegalArgumentException("no mob"));
    }

    private static void applied(boolean applied) {
        System.out.println(applied ? "damage applied" : "damage cancelled");
    }

    private static String number(double value) {
        return BigDecimal.valueOf(Math.round(value * 1000) / 1000.0).stripTrailingZeros().toPlainString();
    }
}
