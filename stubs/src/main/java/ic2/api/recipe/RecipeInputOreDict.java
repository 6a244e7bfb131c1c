// Stand-in for the host (IC2 Classic): a machine recipe input of every stack under an ore name. Not the real product.
package ic2.api.recipe;

import net.minecraftforge.oredict.OreIngredient;

public class RecipeInputOreDict extends IngredientInput {
    public RecipeInputOreDict(String ore) { this(ore, 1); }

    public RecipeInputOreDict(String ore, int amount) { super(new OreIngredient(ore), amount); }
}
