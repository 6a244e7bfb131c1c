/*
 * Turns Forge ore-dictionary crafting recipes into RecipeTransformation entries.
 * getTransformations walks the crafting manager's registered recipes each time it is called and
 * keeps only ShapedOreRecipe and ShapelessOreRecipe instances. It converts every ingredient slot
 * into a list of acceptable stacks and pairs that with a copy of the recipe output. Every entry
 * gets the same flat cost of 1.0.
 */
package telbevia.liquidmassfabricator.uu;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.CraftingManager;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.item.crafting.Ingredient;
import net.minecraftforge.oredict.ShapedOreRecipe;
import net.minecraftforge.oredict.ShapelessOreRecipe;

public class ForgeCraftingResolver implements IRecipeResolver {

    /* ======================== СТОИМОСТЬ ======================== */

    // стоимость превращения одного предмета
    private static final double TRANSFORM_COST = 1.0;


    /* ======================== ОСНОВНАЯ ЛОГИКА ======================== */

    @Override
    public List<RecipeTransformation> getTransformations() {

        List<RecipeTransformation> result = new ArrayList<>();

        // Other recipe classes, including plain vanilla shaped and shapeless recipes, are skipped
        // by the check below.
        for (IRecipe recipe : CraftingManager.field_193380_a) {

            // интересуют ТОЛЬКО ore-рецепты
            if (!(recipe instanceof ShapedOreRecipe) &&
                    !(recipe instanceof ShapelessOreRecipe)) {
                continue;
            }

            // выходной предмет
            ItemStack output = recipe.func_77571_b();
            if (output == null || output.func_190926_b()) continue;

            // входные предметы (с альтернативными OreDict вариантами)
            List<List<ItemStack>> inputs = new ArrayList<>();

            // Each ingredient becomes its own inner list, so a key used in three grid slots yields
            // three lists, and a slot accepting two ore variants yields a list of two stacks.
            for (Ingredient ingredient : recipe.func_192400_c()) {

                if (ingredient == null) continue;
                // Blank grid slots and ingredients with no matching stacks are dropped without
                // skipping the rest of the recipe.
                if (ingredient == Ingredient.field_193370_a) continue;

                ItemStack[] matchingStacks = ingredient.func_193365_a();

                if (matchingStacks == null || matchingStacks.length == 0) {
                    continue;
                }

                List<ItemStack> alternatives = new ArrayList<>();

                for (ItemStack s : matchingStacks) {
                    if (s == null || s.func_190926_b()) continue;

                    ItemStack copy = s.func_77946_l();
                    copy.func_190920_e(1);

                    alternatives.add(copy);
                }

                if (!alternatives.isEmpty()) {
                    inputs.add(alternatives);
                }
            }

            // рецепт без входов невозможен
            if (inputs.isEmpty()) continue;

            // создаём рецепт преобразования
            result.add(new RecipeTransformation(
                    TRANSFORM_COST,
                    inputs,
                    new ItemStack[]{ output.func_77946_l() }
            ));
        }

        return result;
    }
}
