// Stand-in for the host (IC2 Classic): the stacks a machine makes, with the recipe's metadata. Not the real product.
package ic2.api.recipe;

import java.util.List;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

public class RecipeOutput {
    public final NBTTagCompound metadata;
    public final List<ItemStack> items;

    public RecipeOutput(NBTTagCompound metadata, List<ItemStack> items) {
        this.metadata = metadata;
        this.items = items;
    }

    public List<ItemStack> getAllOutputs() { return items; }
}
