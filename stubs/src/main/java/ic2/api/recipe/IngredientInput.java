// Stand-in for the host (IC2 Classic): shared body of the stand-in's recipe inputs (an Ingredient and an amount). Not the real product.
package ic2.api.recipe;

import java.util.Arrays;
import java.util.List;

import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.Ingredient;

abstract class IngredientInput implements IRecipeInput {
    private final Ingredient ingredient;
    private final int amount;

    IngredientInput(Ingredient ingredient, int amount) {
        this.ingredient = ingredient;
        this.amount = amount;
    }

    @Override public boolean matches(ItemStack stack) { return ingredient.apply(stack); }
    @Override public int getAmount() { return amount; }
    @Override public List<ItemStack> getInputs() { return Arrays.asList(ingredient.func_193365_a()); }
}
