// Stand-in for the host (IC2 Classic): IC2's generic view of its advanced crafting recipes. Not the real product.
package ic2.api.recipe;

import net.minecraft.item.ItemStack;

public interface ICraftingRecipeManager {
    /** A shaped recipe: pattern rows, then char/value pairs (Item, Block, ItemStack or ore name). */
    void addRecipe(ItemStack output, Object... input);
}
