// Stand-in for the host (IC2 Classic): the advanced crafting recipe list. Not the real product.
package ic2.api.classic.recipe.crafting;

import java.util.List;

import net.minecraft.item.ItemStack;

public interface ICraftingRecipeList {
    /** A shaped recipe: pattern rows, then char/value pairs (Item, Block, ItemStack or ore name). */
    void addRecipe(ItemStack output, Object... input);

    List<IAdvRecipe> getRecipes();
}
