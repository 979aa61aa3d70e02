package net.minecraftforge.registries;

import java.util.function.Supplier;

/** Stand-in for Forge's handle of a registry entry, empty until the registry step has created it. */
public class RegistryObject<T> {
    final String id;
    private final Supplier<? extends T> supplier;
    private T value;

    RegistryObject(String id, Supplier<? extends T> supplier) {
        this.id = id;
        this.supplier = supplier;
    }

    T create() {
        return value = supplier.get();
    }

    public T get() {
        return value;
    }

    public boolean isPresent() {
        return value != null;
    }
}
