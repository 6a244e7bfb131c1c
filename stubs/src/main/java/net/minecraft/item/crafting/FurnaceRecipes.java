// Stand-in for the host (Minecraft): the smelting recipes. Not the real product.
package net.minecraft.item.crafting;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.item.ItemStack;

public class FurnaceRecipes {
    private static final FurnaceRecipes INSTANCE = new FurnaceRecipes();

    private final Map<ItemStack, ItemStack> smeltingList = new LinkedHashMap<ItemStack, ItemStack>();

    /** instance */
    public static FurnaceRecipes func_77602_a() { return INSTANCE; }

    /** addSmeltingRecipe: an input that already smelts keeps its first recipe */
    public void func_151394_a(ItemStack input, ItemStack output, float xp) {
        if (func_151395_a(input).func_190926_b()) smeltingList.put(input, output);
    }

    /** getSmeltingResult: a key with wildcard metadata matches any metadata */
    public ItemStack func_151395_a(ItemStack stack) {
        for (Map.Entry<ItemStack, ItemStack> e : smeltingList.entrySet()) {
            if (Ingredient.func_193369_a(e.getKey()).apply(stack)) return e.getValue();
        }
        return ItemStack.field_190927_a;
    }

    /** getSmeltingList */
    public Map<ItemStack, ItemStack> func_77599_b() { return smeltingList; }
}
