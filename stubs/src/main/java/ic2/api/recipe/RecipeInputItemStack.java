// Stand-in for the host (IC2 Classic): a machine recipe input of one stack (wildcard metadata matches any). Not the real product.
package ic2.api.recipe;

import java.util.Arrays;
import java.util.List;

import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.Ingredient;

public class RecipeInputItemStack implements IRecipeInput {
    private final Ingredient ingredient;
    private final int amount;

    public RecipeInputItemStack(ItemStack stack) { this(stack, stack.func_190916_E()); }

    public RecipeInputItemStack(ItemStack stack, int amount) {
        this.ingredient = Ingredient.func_193369_a(stack.func_77946_l());
        this.amount = amount;
    }

    @Override public boolean matches(ItemStack stack) { return ingredient.apply(stack); }
    @Override public int getAmount() { return amount; }
    @Override public List<ItemStack> getInputs() { return Arrays.asList(ingredient.func_193365_a()); }
}
