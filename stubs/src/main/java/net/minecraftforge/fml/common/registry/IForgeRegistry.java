// Stand-in for the host (Forge): a registry of objects by registry name. Not the real product.
package net.minecraftforge.fml.common.registry;

import java.util.Collection;

import net.minecraft.util.ResourceLocation;

public interface IForgeRegistry<V> extends Iterable<V> {
    Class<V> getRegistrySuperType();

    /** Registers the value under its own registry name (getRegistryName()). */
    void register(V value);

    boolean containsKey(ResourceLocation key);

    V getValue(ResourceLocation key);

    ResourceLocation getKey(V value);

    Collection<V> getValues();
}
