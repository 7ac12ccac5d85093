// Stand-in for NeoForge: a registry entry that resolves once the registry event has run.
package net.neoforged.neoforge.registries;

import java.util.Optional;
import java.util.function.Supplier;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    private final ResourceKey<R> key;
    private final Supplier<? extends T> factory;
    private T value;

    DeferredHolder(ResourceKey<R> key, Supplier<? extends T> factory) {
        this.key = key;
        this.factory = factory;
    }

    /** Throws before the registry event, as in the game. */
    public T get() {
        if (value == null) throw new IllegalStateException("Registry entry not present: " + key.location());
        return value;
    }

    public R value() {
        return get();
    }

    public Optional<ResourceKey<R>> unwrapKey() {
        return Optional.of(key);
    }

    void bind() {
        if (value != null) return;
        value = factory.get();
        RegistryAccess.register(key, this);
    }
}
