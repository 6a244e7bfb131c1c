/*
 * Loads a scanner blacklist from a Forge config file and answers whether a given stack is on it.
 * init must run first: it creates the Configuration at ic2/liquidmassfabricator.cfg inside the
 * given directory and calls load, which refills the shared FORBIDDEN_ITEMS set. load can be called
 * again later to reread the file. isForbidden reads only that set and the item registry, never the
 * file.
 */
package telbevia.liquidmassfabricator.util;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.config.Configuration;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

public class ModConfig {

    private static Configuration config;

    // cache of forbidden items:
    // "modid:itemname" or "modid:itemname@meta"
    private static final Set<String> FORBIDDEN_ITEMS = new HashSet<>();


    /* ========================= INIT ========================= */

    public static void init(File configDir) {
        File file = new File(configDir, "ic2/liquidmassfabricator.cfg");
        config = new Configuration(file);
        load();
    }


    /* ========================= LOAD ========================= */

    public static void load() {

        // Clearing first means a reload drops entries removed from the file instead of keeping
        // stale ones.
        FORBIDDEN_ITEMS.clear();

        String[] items = config.getStringList(
                "Forbidden Scanner Items",
                "scanner",
                new String[]{
                        "ic2:itemmisc@202"
                },
                "Items that cannot be scanned.\nFormat: modid:item or modid:item@metadata"
        );

        for (String item : items) {

            if (item == null) continue;

            item = item.trim();

            if (item.isEmpty()) continue;

            // Entries are lowercased here and item ids are lowercased in isForbidden, so matching
            // ignores case.
            FORBIDDEN_ITEMS.add(item.toLowerCase());
        }

        if (config.hasChanged()) {
            // Writes the file back only when Configuration reports a change, such as the default
            // list being added on first run.
            config.save();
        }
    }


    /* ========================= CHECK ========================= */

    public static boolean isForbidden(ItemStack stack) {

        if (stack == null || stack.func_190926_b()) return false;

        ResourceLocation id =
                ForgeRegistries.ITEMS.getKey(stack.func_77973_b());

        if (id == null) return false;

        String itemId = id.toString().toLowerCase();

        // exact variant "modid:item@meta"
        String exactId = itemId + "@" + stack.func_77960_j();

        // A stack of modid:item with metadata 3 is forbidden by an entry modid:item@3 or by a bare
        // modid:item, but not by modid:item@4.
        if (FORBIDDEN_ITEMS.contains(exactId)) {
            return true;
        }

        // generic item "modid:item"
        return FORBIDDEN_ITEMS.contains(itemId);
    }
}
