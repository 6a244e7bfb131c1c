// Stand-in for the host (Forge): network channels and the GUI handlers of the mods. Not the real product.
package net.minecraftforge.fml.common.network;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;

public enum NetworkRegistry {
    INSTANCE;

    private final Map<Object, IGuiHandler> guiHandlers = new IdentityHashMap<Object, IGuiHandler>();

    public SimpleNetworkWrapper newSimpleChannel(String name) {
        return new SimpleNetworkWrapper(name);
    }

    public synchronized void registerGuiHandler(Object mod, IGuiHandler handler) {
        guiHandlers.put(mod, handler);
    }

    /** The handler registered for a mod, given its instance or its mod id. */
    public synchronized IGuiHandler getGuiHandler(Object mod) {
        IGuiHandler handler = guiHandlers.get(mod);
        if (handler != null || !(mod instanceof String)) return handler;
        for (Map.Entry<Object, IGuiHandler> e : guiHandlers.entrySet()) {
            Mod annotation = e.getKey().getClass().getAnnotation(Mod.class);
            if (annotation != null && annotation.modid().equals(mod)) return e.getValue();
        }
        return null;
    }
}
