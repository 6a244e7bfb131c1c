// Stand-in for the host (IC2 Classic): a plain list-backed one-input machine recipe manager. Not the real product.
package ic2.api.recipe;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

public class BasicMachineRecipeManager implements IBasicMachineRecipeManager {
    private final List<MachineRecipe<IRecipeInput, Collection<ItemStack>>> recipes =
            new ArrayList<MachineRecipe<IRecipeInput, Collection<ItemStack>>>();

    @Override
    public boolean addRecipe(IRecipeInput input, NBTTagCompound metadata, boolean overwrite, ItemStack... outputs) {
        for (Iterator<MachineRecipe<IRecipeInput, Collection<ItemStack>>> it = recipes.iterator(); it.hasNext(); ) {
            IRecipeInput old = it.next().getInput();
            for (ItemStack stack : input.getInputs()) {
                if (!old.matches(stack)) continue;
                if (!overwrite) return false;
                it.remove();
                break;
            }
        }
        recipes.add(new MachineRecipe<IRecipeInput, Collection<ItemStack>>(input, copies(outputs), metadata));
        return true;
    }

    @Override
    public List<MachineRecipe<IRecipeInput, Collection<ItemStack>>> getRecipes() { return recipes; }

    @Override
    public RecipeOutput getOutputFor(ItemStack input, boolean adjustInput) {
        MachineRecipe<IRecipeInput, Collection<ItemStack>> recipe = find(input, false);
        if (recipe == null) return null;
        if (adjustInput) input.func_190918_g(recipe.getInput().getAmount());
        return new RecipeOutput(recipe.getMetaData(), copies(recipe.getOutput().toArray(new ItemStack[0])));
    }

    @Override
    public MachineRecipeResult<IRecipeInput, Collection<ItemStack>, ItemStack> apply(ItemStack input, boolean acceptTest) {
        MachineRecipe<IRecipeInput, Collection<ItemStack>> recipe = find(input, acceptTest);
        if (recipe == null) return null;
        ItemStack rest = input.func_77946_l();
        rest.func_190918_g(Math.min(recipe.getInput().getAmount(), rest.func_190916_E()));
        return new MachineRecipeResult<IRecipeInput, Collection<ItemStack>, ItemStack>(
                recipe, recipe.getOutput(), rest.func_190926_b() ? ItemStack.field_190927_a : rest);
    }

    private MachineRecipe<IRecipeInput, Collection<ItemStack>> find(ItemStack input, boolean anyAmount) {
        if (input == null || input.func_190926_b()) return null;
        for (MachineRecipe<IRecipeInput, Collection<ItemStack>> recipe : recipes) {
            IRecipeInput in = recipe.getInput();
            if (in.matches(input) && (anyAmount || input.func_190916_E() >= in.getAmount())) return recipe;
        }
        return null;
    }

    private static List<ItemStack> copies(ItemStack[] stacks) {
        List<ItemStack> list = new ArrayList<ItemStack>();
        for (ItemStack s : stacks) list.add(s.func_77946_l());
        return list;
    }
}
