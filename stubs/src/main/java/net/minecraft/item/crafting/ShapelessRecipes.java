// Stand-in for the host (Minecraft): a shapeless crafting recipe. Not the real product.
package net.minecraft.item.crafting;

import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;

public class ShapelessRecipes extends RecipeBase {
    /** recipeItems */
    public final NonNullList<Ingredient> field_77579_b;

    public ShapelessRecipes(String group, ItemStack output, NonNullList<Ingredient> items) {
        super(output, items);
        this.field_77579_b = items;
    }
}
