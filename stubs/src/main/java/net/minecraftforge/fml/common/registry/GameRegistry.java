// Stand-in for the host (Forge): registration helpers for tile entities and smelting. Not the real product.
package net.minecraftforge.fml.common.registry;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.FurnaceRecipes;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ResourceLocation;

public class GameRegistry {
    /** Meta value meaning "any metadata" (as OreDictionary.WILDCARD_VALUE). */
    private static final int ANY_META = 32767;

    public static void registerTileEntity(Class<? extends TileEntity> tileClass, ResourceLocation key) {
        TileEntity.func_190560_a(key.toString(), tileClass);
    }

    public static void addSmelting(Item input, ItemStack output, float xp) {
        addSmelting(new ItemStack(input, 1, ANY_META), output, xp);
    }

    public static void addSmelting(ItemStack input, ItemStack output, float xp) {
        FurnaceRecipes.func_77602_a().func_151394_a(input, output, xp);
    }
}
