// Stand-in for the host (Forge): the plain registry behind ForgeRegistries. Not the real product.
package net.minecraftforge.fml.common.registry;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.util.ResourceLocation;

class StandInRegistry<V> implements IForgeRegistry<V> {
    private final Class<V> type;
    private final Map<ResourceLocation, V> byName = new LinkedHashMap<ResourceLocation, V>();
    private final Map<V, ResourceLocation> byValue = new IdentityHashMap<V, ResourceLocation>();

    StandInRegistry(Class<V> type) { this.type = type; }

    @Override public Class<V> getRegistrySuperType() { return type; }

    @Override
    public synchronized void register(V value) {
        ResourceLocation name = nameOf(value);
        if (name == null) throw new IllegalArgumentException("No registry name set for " + value);
        V old = byName.put(name, value);
        if (old != null) byValue.remove(old);
        byValue.put(value, name);
    }

    @Override public synchronized boolean containsKey(ResourceLocation key) { return byName.containsKey(key); }

    /**
     * An unknown key gives null in this stub, whereas a Forge registry that has a default value
     * returns that default instead.
     */
    @Override public synchronized V getValue(ResourceLocation key) { return byName.get(key); }

    @Override public synchronized ResourceLocation getKey(V value) { return byValue.get(value); }

    @Override public synchronized Collection<V> getValues() { return new ArrayList<V>(byName.values()); }

    @Override public Iterator<V> iterator() { return getValues().iterator(); }

    /** The host's Item, Block and SoundEvent each have getRegistryName() without sharing an interface. */
    private static ResourceLocation nameOf(Object value) {
        if (value instanceof IForgeRegistryEntry) return ((IForgeRegistryEntry<?>) value).getRegistryName();
        try {
            Method getter = value.getClass().getMethod("getRegistryName");
            getter.setAccessible(true);
            return (ResourceLocation) getter.invoke(value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Not a registry entry: " + value, e);
        }
    }
}
