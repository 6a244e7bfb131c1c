// Stand-in for the host (IC2 Classic): IC2's recipe managers. Not the real product.
package ic2.api.recipe;

import ic2.api.classic.recipe.ClassicRecipes;
import ic2.api.classic.recipe.crafting.AdvCraftingList;

public class Recipes {
    /**
     * Real IC2 sets these fields while loading; here each is a plain list-backed manager made at
     * class load.
     */
    public static IBasicMachineRecipeManager macerator = new BasicMachineRecipeManager();
    public static IBasicMachineRecipeManager extractor = new BasicMachineRecipeManager();
    public static IBasicMachineRecipeManager compressor = new BasicMachineRecipeManager();
    public static IBasicMachineRecipeManager centrifuge = new BasicMachineRecipeManager();
    public static IBasicMachineRecipeManager blockcutter = new BasicMachineRecipeManager();
    public static IBasicMachineRecipeManager recycler = new BasicMachineRecipeManager();
    public static IBasicMachineRecipeManager metalformerExtruding = new BasicMachineRecipeManager();
    public static IBasicMachineRecipeManager metalformerCutting = new BasicMachineRecipeManager();
    public static IBasicMachineRecipeManager metalformerRolling = new BasicMachineRecipeManager();
    public static IBasicMachineRecipeManager oreWashing = new BasicMachineRecipeManager();

    /** An inner-class adapter of ClassicRecipes.advCrafting (its enclosing instance is that list). */
    public static ICraftingRecipeManager advRecipes = ((AdvCraftingList) ClassicRecipes.advCrafting).new Adapter();
}
