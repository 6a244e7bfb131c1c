// Stand-in for the host (Forge): an ingredient matching every stack under an ore name, as registered now. Not the real product.
package net.minecraftforge.oredict;

import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.Ingredient;
import net.minecraft.util.NonNullList;

public class OreIngredient extends Ingredient {
    private final NonNullList<ItemStack> ores;

    public OreIngredient(String ore) { ores = OreDictionary.getOres(ore); }

    @Override public ItemStack[] func_193365_a() { return ores.toArray(new ItemStack[0]); }
}
