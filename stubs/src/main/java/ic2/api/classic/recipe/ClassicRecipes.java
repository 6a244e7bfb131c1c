// Stand-in for the host (IC2 Classic): IC2 Classic's recipe lists. Not the real product.
package ic2.api.classic.recipe;

import ic2.api.classic.recipe.crafting.AdvCraftingList;
import ic2.api.classic.recipe.crafting.ICraftingRecipeList;

public class ClassicRecipes {
    public static ICraftingRecipeList advCrafting = new AdvCraftingList();
}
