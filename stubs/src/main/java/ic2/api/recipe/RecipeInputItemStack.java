// Stand-in for the host (IC2 Classic): a machine recipe input of one stack (wildcard metadata matches any). Not the real product.
package ic2.api.recipe;

import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.Ingredient;

public class RecipeInputItemStack extends IngredientInput {
    public RecipeInputItemStack(ItemStack stack) { this(stack, stack.func_190916_E()); }

    public RecipeInputItemStack(ItemStack stack, int amount) { super(Ingredient.func_193369_a(stack.func_77946_l()), amount); }
}
