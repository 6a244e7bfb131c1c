/*
 * Turns each shaped and shapeless recipe from CraftingManager.field_193380_a into a
 * RecipeTransformation. Every used ingredient becomes one input slot whose variants are that
 * ingredient's stacks at count 1, and the recipe's result becomes the single output. Other recipe
 * classes, and recipes that end up with no usable slot, produce nothing.
 */
package telbevia.liquidmassfabricator.uu;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.CraftingManager;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.item.crafting.Ingredient;
import net.minecraft.item.crafting.ShapedRecipes;
import net.minecraft.item.crafting.ShapelessRecipes;

/**
 * Implementation to find out transformations for vanilla crafting recipes for calculating UU matter values
 */
public class VanillaCraftingResolver implements IRecipeResolver {

    /**
     * A flat cost added to every crafting transformation on top of its inputs.
     */
    private static final double TRANSFORM_COST = 1.0D;

    @Override
    public List<RecipeTransformation> getTransformations() {
        List<RecipeTransformation> result = new ArrayList<RecipeTransformation>();

        for (IRecipe recipe : CraftingManager.field_193380_a) {
            if (recipe == null) {
                continue;
            }

            ItemStack output = recipe.func_77571_b();
            if (output == null || output.func_190926_b()) {
                continue;
            }

            List<List<ItemStack>> inputs = new ArrayList<List<ItemStack>>();

            if (recipe instanceof ShapedRecipes) {
                ShapedRecipes shaped = (ShapedRecipes) recipe;
                // Each ingredient entry becomes its own slot, so an ingredient used in three
                // places is charged three times: at a value of 2 each plus TRANSFORM_COST, the
                // total is 1 + 2 + 2 + 2 = 7.
                for (Ingredient ing : shaped.field_77574_d) {
                    // Null entries and the shared Ingredient.field_193370_a instance add no slot.
                    if (ing == null || ing == Ingredient.field_193370_a) {
                        continue;
                    }
                    ItemStack[] options = ing.func_193365_a();
                    List<ItemStack> alt = new ArrayList<ItemStack>();
                    for (ItemStack o : options) {
                        if (o != null && !o.func_190926_b()) {
                            alt.add(copyWithSize(o, 1));
                        }
                    }
                    // An ingredient with no usable stacks adds no slot, so it contributes nothing
                    // to the recipe's cost.
                    if (!alt.isEmpty()) {
                        inputs.add(alt);
                    }
                }
            } else if (recipe instanceof ShapelessRecipes) {
                ShapelessRecipes shapeless = (ShapelessRecipes) recipe;
                for (Ingredient ing : shapeless.field_77579_b) {
                    if (ing == null || ing == Ingredient.field_193370_a) {
                        continue;
                    }
                    ItemStack[] options = ing.func_193365_a();
                    List<ItemStack> alt = new ArrayList<ItemStack>();
                    for (ItemStack o : options) {
                        if (o != null && !o.func_190926_b()) {
                            alt.add(copyWithSize(o, 1));
                        }
                    }
                    if (!alt.isEmpty()) {
                        inputs.add(alt);
                    }
                }
            } else {
                // Ignore other recipe types
                continue;
            }

            // Skipping recipes without slots keeps them from pricing their output at
            // TRANSFORM_COST alone.
            if (inputs.isEmpty()) {
                continue;
            }

            // The output keeps its count, and UuGraph divides the total by that count.
            result.add(new RecipeTransformation(TRANSFORM_COST, inputs, new ItemStack[]{output.func_77946_l()}));
        }

        return result;
    }

    private static ItemStack copyWithSize(ItemStack stack, int count) {
        ItemStack copy = stack.func_77946_l();
        copy.func_190920_e(count);
        return copy;
    }
}
