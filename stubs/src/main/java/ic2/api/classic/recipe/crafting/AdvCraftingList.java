// Stand-in for the host (IC2 Classic): the advanced crafting list behind ClassicRecipes.advCrafting. Not the real product.
package ic2.api.classic.recipe.crafting;

import ic2.api.recipe.ICraftingRecipeManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.Ingredient;
import net.minecraft.item.crafting.RecipeBase;
import net.minecraft.util.NonNullList;
import net.minecraftforge.oredict.ShapedOreRecipe;

public class AdvCraftingList implements ICraftingRecipeList {
    private final List<IAdvRecipe> recipes = new ArrayList<IAdvRecipe>();

    @Override public void addRecipe(ItemStack output, Object... input) { recipes.add(new AdvRecipe(output, input)); }

    @Override public List<IAdvRecipe> getRecipes() { return recipes; }

    /** Recipes.advRecipes: an inner class, so it holds this list as its enclosing instance. */
    public class Adapter implements ICraftingRecipeManager {
        @Override public void addRecipe(ItemStack output, Object... input) { AdvCraftingList.this.addRecipe(output, input); }
    }

    /** A shaped advanced recipe; an ItemStack key takes its stack size per slot, other keys one item. */
    static class AdvRecipe extends RecipeBase implements IAdvRecipe {
        private final List<IRecipeObject> input = new ArrayList<IRecipeObject>();

        AdvRecipe(ItemStack output, Object... pattern) {
            super(output.func_77946_l(), NonNullList.<Ingredient>func_191196_a());
            for (Object cell : ShapedOreRecipe.cells(pattern)) {
                Ingredient ingredient = ShapedOreRecipe.ingredient(cell);
                func_192400_c().add(ingredient);
                if (cell != null) input.add(new Slot(ingredient, cell instanceof ItemStack ? ((ItemStack) cell).func_190916_E() : 1));
            }
        }

        @Override public RecipeType getRecipeType() { return RecipeType.SHAPED; }
        @Override public List<IRecipeObject> getRecipeInput() { return input; }
    }

    static class Slot implements IRecipeObject {
        private final Ingredient ingredient;
        private final int size;

        Slot(Ingredient ingredient, int size) {
            this.ingredient = ingredient;
            this.size = size;
        }

        @Override public List<ItemStack> getItems() { return Arrays.asList(ingredient.func_193365_a()); }
        @Override public int getStackSize() { return size; }
    }
}
