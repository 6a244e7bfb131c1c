// Stand-in for the host (IC2 Classic): an advanced crafting recipe. Not the real product.
package ic2.api.classic.recipe.crafting;

import java.util.List;

public interface IAdvRecipe {
    RecipeType getRecipeType();

    /** One object per filled slot. */
    List<IRecipeObject> getRecipeInput();

    enum RecipeType {
        SHAPED, REPAIR;

        public boolean isRepair() { return this == REPAIR; }
    }
}
