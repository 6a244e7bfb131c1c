// Stand-in for the host (IC2 Classic): the recipes of a one-input machine. Not the real product.
package ic2.api.recipe;

import java.util.Collection;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

public interface IBasicMachineRecipeManager {
    /** Adds the recipe; an input overlapping an existing one replaces it when overwrite, else nothing is added (false). */
    boolean addRecipe(IRecipeInput input, NBTTagCompound metadata, boolean overwrite, ItemStack... outputs);

    Iterable<MachineRecipe<IRecipeInput, Collection<ItemStack>>> getRecipes();

    /** The output for a stack holding at least the recipe's amount, or null; adjustInput takes that amount from it. */
    RecipeOutput getOutputFor(ItemStack input, boolean adjustInput);

    /** The matched recipe, its output and the input less the amount, or null; acceptTest also accepts too few items. */
    MachineRecipeResult<IRecipeInput, Collection<ItemStack>, ItemStack> apply(ItemStack input, boolean acceptTest);
}
