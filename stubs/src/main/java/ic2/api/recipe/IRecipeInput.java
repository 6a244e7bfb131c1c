// Stand-in for the host (IC2 Classic): the input side of a machine recipe. Not the real product.
package ic2.api.recipe;

import java.util.List;

import net.minecraft.item.ItemStack;

public interface IRecipeInput {
    boolean matches(ItemStack stack);

    int getAmount();

    List<ItemStack> getInputs();
}
