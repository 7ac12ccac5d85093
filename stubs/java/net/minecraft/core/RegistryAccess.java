// Stand-in for the game: the registries' holders by key. The vanilla damage types that the mod names
// are built in; any other damage type is read from data/<namespace>/damage_type/<path>.json.
package net.minecraft.core;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.neoforged.neoforge.common.NeoForgeMod;

public class RegistryAccess {
    private static final Map<ResourceKey<?>, Holder<?>> HOLDERS = new HashMap<>();
    private static final Pattern MESSAGE_ID = Pattern.compile("\"message_id\"\\s*:\\s*\"([^\"]*)\"");

    static {
        for (ResourceKey<DamageType> key : List.of(DamageTypes.IN_FIRE, DamageTypes.ON_FIRE, DamageTypes.FREEZE, DamageTypes.PLAYER_ATTACK, NeoForgeMod.POISON_DAMAGE)) {
            register(key, new Holder.Reference<>(key, new DamageType(key.location().path())));
        }
    }

    public static synchronized <T> void register(ResourceKey<T> key, Holder<T> holder) {
        HOLDERS.put(key, holder);
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> Holder<T> holderOrThrow(ResourceKey<T> key) {
        Holder<?> holder = HOLDERS.get(key);
        // In the game, damage types load from data packs before any lookup, and an unknown key
        // throws. Here, an unknown damage type is read from the classpath on first lookup, keeping
        // only its message_id, and then cached.
        if (holder == null && key.registry().equals(Registries.DAMAGE_TYPE.location())) {
            holder = new Holder.Reference<>((ResourceKey<DamageType>) key, readDamageType(key.location()));
            HOLDERS.put(key, holder);
        }
        if (holder == null) throw new IllegalStateException("Missing key in " + key.registry() + ": " + key.location());
        return (Holder<T>) holder;
    }

    private static DamageType readDamageType(ResourceLocation id) {
        String file = "data/" + id.namespace() + "/damage_type/" + id.path() + ".json";
        try (InputStream in = RegistryAccess.class.getClassLoader().getResourceAsStream(file)) {
            if (in == null) throw new IllegalStateException("Missing key in " + Registries.DAMAGE_TYPE.location() + ": " + id);
            Matcher matcher = MESSAGE_ID.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            if (!matcher.find()) throw new IllegalStateException("No message_id in " + file);
            return new DamageType(matcher.group(1));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
