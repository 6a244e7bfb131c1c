// Stand-in for the host (IC2 Classic): what one slot of an advanced recipe takes. Not the real product.
package ic2.api.classic.recipe.crafting;

import java.util.List;

import net.minecraft.item.ItemStack;

public interface IRecipeObject {
    /** Every stack the slot accepts. */
    List<ItemStack> getItems();

    /** How many items the slot takes. */
    int getStackSize();
}
