// Stand-in for the host (Minecraft): a shaped crafting recipe. Not the real product.
package net.minecraft.item.crafting;

import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;

public class ShapedRecipes extends RecipeBase {
    public final int width;
    public final int height;
    /** recipeItems, row by row, Ingredient.field_193370_a for blank cells */
    public final NonNullList<Ingredient> field_77574_d;

    public ShapedRecipes(String group, int width, int height, NonNullList<Ingredient> items, ItemStack output) {
        super(output, items);
        this.width = width;
        this.height = height;
        this.field_77574_d = items;
    }
}
