/*
 * Turns each furnace recipe into a transformation with one input slot, holding only the input
 * stack, and one output.
 */
package telbevia.liquidmassfabricator.uu;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.FurnaceRecipes;

/**
 * Implementation to find out transformations for vanilla smelting recipes for calculating UU matter values
 */
public class VanillaSmeltingResolver implements IRecipeResolver {

    /**
     * A flat cost added to every smelting transformation.
     */
    private static final double TRANSFORM_COST = 1.0D;

    @Override
    public List<RecipeTransformation> getTransformations() {
        List<RecipeTransformation> list = new ArrayList<RecipeTransformation>();
        FurnaceRecipes furnace = FurnaceRecipes.func_77602_a();
        Map<ItemStack, ItemStack> recipes = furnace.func_77599_b();

        for (Map.Entry<ItemStack, ItemStack> entry : recipes.entrySet()) {
            ItemStack input = entry.getKey();
            ItemStack output = entry.getValue();

            // Entries with a null or func_190926_b stack on either side are skipped.
            if (input != null && !input.func_190926_b() && output != null && !output.func_190926_b()) {
                List<List<ItemStack>> inputs = new ArrayList<List<ItemStack>>();
                List<ItemStack> alt = new ArrayList<ItemStack>();
                // The input keeps its stack count, so UuGraph multiplies the input's value by it,
                // and the output's count divides the total: an input worth 3 at count 1 and an
                // output of count 1 give 1 + 3 = 4.
                alt.add(input.func_77946_l());
                inputs.add(alt);

                ItemStack[] outputs = new ItemStack[]{output.func_77946_l()};

                list.add(new RecipeTransformation(TRANSFORM_COST, inputs, outputs));
            }
        }

        return list;
    }
}
