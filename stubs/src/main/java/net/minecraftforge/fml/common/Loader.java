// Stand-in for the host (Forge): loads one mod class through Forge's lifecycle, as a client does. Not the real product.
package net.minecraftforge.fml.common;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import org.apache.logging.log4j.LogManager;

import ic2.core.platform.textures.Ic2Icons;
import net.minecraft.block.Block;
import net.minecraft.client.Minecraft;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.util.SoundEvent;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.client.event.TextureStitchEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.fml.relauncher.Side;

import standin.Game;

public class Loader {
    /**
     * Constructs the @Mod class, sets its @Mod.Instance and client @SidedProxy fields, registers the
     * client-side @Mod.EventBusSubscriber classes of its package (and below), then runs preInit, the
     * Block/Item/SoundEvent registry events, init, postInit, and the client's model, IC2 sprite and
     * texture stitch events. Game.activeModId is the mod's id meanwhile. Returns the mod instance.
     */
    public static Object loadMod(Class<?> modClass, File configDir) {
        Mod mod = modClass.getAnnotation(Mod.class);
        if (mod == null) throw new IllegalArgumentException(modClass.getName() + " has no @Mod");
        // The vanilla items are registered before any mod loads, as the game's bootstrap does.
        Items.field_190931_a.getRegistryName();
        String previousModId = Game.activeModId;
        Game.activeModId = mod.modid();
        try {
            Object instance = construct(modClass);
            for (Field f : modClass.getDeclaredFields()) {
                SidedProxy proxy = f.getAnnotation(SidedProxy.class);
                // The @Mod.Instance value is ignored, so the field always gets this mod's own
                // instance; Forge reads a non-empty value as the id of the mod whose instance to
                // inject.
                if (f.isAnnotationPresent(Mod.Instance.class)) {
                    set(f, instance, instance);
                } else if (proxy != null) {
                    set(f, instance, construct(Class.forName(proxy.clientSide(), true, modClass.getClassLoader())));
                }
            }
            for (Class<?> subscriber : subscribers(modClass, mod.modid())) {
                MinecraftForge.EVENT_BUS.register(subscriber);
            }

            // Forge also sends FMLConstructionEvent before preInit and FMLLoadCompleteEvent after
            // postInit to @Mod.EventHandler methods, and neither is sent here.
            lifecycle(instance, new FMLPreInitializationEvent(LogManager.getLogger(mod.modid()), configDir));
            // Only these three registries get a RegistryEvent.Register; Forge fires one for every
            // registry, such as biomes, potions and recipes.
            MinecraftForge.EVENT_BUS.post(new RegistryEvent.Register<Block>(ForgeRegistries.BLOCKS));
            MinecraftForge.EVENT_BUS.post(new RegistryEvent.Register<Item>(ForgeRegistries.ITEMS));
            MinecraftForge.EVENT_BUS.post(new RegistryEvent.Register<SoundEvent>(ForgeRegistries.SOUND_EVENTS));
            lifecycle(instance, new FMLInitializationEvent());
            lifecycle(instance, new FMLPostInitializationEvent());

            MinecraftForge.EVENT_BUS.post(new ModelRegistryEvent());
            MinecraftForge.EVENT_BUS.post(new Ic2Icons.SpriteReloadEvent());
            MinecraftForge.EVENT_BUS.post(new TextureStitchEvent.Pre(Minecraft.func_71410_x().func_147117_R()));
            return instance;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            Game.activeModId = previousModId;
        }
    }

    /** Calls the mod's @Mod.EventHandler methods that take this event. */
    private static void lifecycle(Object mod, Object event) {
        for (Method m : mod.getClass().getDeclaredMethods()) {
            if (m.isAnnotationPresent(Mod.EventHandler.class) && m.getParameterTypes().length == 1
                    && m.getParameterTypes()[0].isInstance(event)) {
                m.setAccessible(true);
                try {
                    m.invoke(mod, event);
                } catch (InvocationTargetException e) {
                    throw unwrap(e);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /** The @Mod.EventBusSubscriber classes for the client of this mod, found in the classpath entry of the mod class. */
    private static List<Class<?>> subscribers(Class<?> modClass, String modId) throws ClassNotFoundException {
        List<Class<?>> found = new ArrayList<Class<?>>();
        // Only the mod class's package and its subpackages are searched, while Forge finds
        // @Mod.EventBusSubscriber classes anywhere in the mod's file through its annotation scan.
        for (String name : classNames(modClass)) {
            Class<?> c;
            try {
                c = Class.forName(name, false, modClass.getClassLoader());
            } catch (LinkageError e) {
                continue; // a class that cannot be linked cannot be a subscriber either
            }
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (sub == null || !(sub.modid().isEmpty() || sub.modid().equals(modId))) continue;
            for (Side side : sub.value()) {
                if (side == Side.CLIENT) {
                    found.add(c);
                    break;
                }
            }
        }
        return found;
    }

    /** Every class in the mod class's package and its subpackages, from its classpath directory or jar, sorted by name. */
    private static List<String> classNames(Class<?> modClass) {
        String pkg = modClass.getPackage() == null ? "" : modClass.getPackage().getName();
        String prefix = pkg.isEmpty() ? "" : pkg.replace('.', '/') + "/";
        List<String> names = new ArrayList<String>();
        try {
            Path root = Paths.get(modClass.getProtectionDomain().getCodeSource().getLocation().toURI());
            if (Files.isDirectory(root)) {
                Path dir = root.resolve(prefix);
                try (Stream<Path> files = Files.walk(dir)) {
                    files.forEach(p -> {
                        String rel = root.relativize(p).toString().replace(File.separatorChar, '/');
                        if (rel.endsWith(".class")) names.add(rel);
                    });
                }
            } else {
                try (JarFile jar = new JarFile(root.toFile())) {
                    for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                        String entry = e.nextElement().getName();
                        if (entry.startsWith(prefix) && entry.endsWith(".class")) names.add(entry);
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot scan the classes of " + modClass.getName(), e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        List<String> classes = new ArrayList<String>();
        for (String n : names) {
            if (!n.endsWith("module-info.class") && !n.endsWith("package-info.class")) {
                classes.add(n.substring(0, n.length() - ".class".length()).replace('/', '.'));
            }
        }
        Collections.sort(classes);
        return classes;
    }

    private static Object construct(Class<?> type) {
        try {
            Constructor<?> c = type.getDeclaredConstructor();
            c.setAccessible(true);
            return c.newInstance();
        } catch (InvocationTargetException e) {
            throw unwrap(e);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot construct " + type.getName(), e);
        }
    }

    private static void set(Field f, Object mod, Object value) {
        try {
            f.setAccessible(true);
            f.set(Modifier.isStatic(f.getModifiers()) ? null : mod, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static RuntimeException unwrap(InvocationTargetException e) {
        Throwable cause = e.getCause();
        if (cause instanceof RuntimeException) return (RuntimeException) cause;
        if (cause instanceof Error) throw (Error) cause;
        return new RuntimeException(cause);
    }
}
