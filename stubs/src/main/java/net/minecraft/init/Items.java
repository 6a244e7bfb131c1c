// Stand-in for the host (Minecraft): the vanilla items the mod names, registered under their vanilla names. Not the real product.
package net.minecraft.init;

import net.minecraft.item.Item;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

public class Items {
    public static final Item field_190931_a = register("air", new Item());
    public static final Item field_151042_j = register("iron_ingot", new Item().func_77655_b("ingotIron"));
    public static final Item field_151133_ar = register("bucket", new Item().func_77655_b("bucket").func_77625_d(16));

    private static Item register(String name, Item item) {
        item.setRegistryName("minecraft:" + name);
        ForgeRegistries.ITEMS.register(item);
        return item;
    }
}
