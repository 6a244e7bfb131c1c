/*
 * Adds this mod's recipes through init, which runs the crafting, misc and smelting groups in that
 * order. Shaped recipes go into the IC2 Classic advanced crafting list held in the recipes field,
 * each given as three row strings followed by character-to-ingredient pairs; plain strings such as
 * blockGlass name ore dictionary entries. The recipes form a chain: the raw memory crystal is
 * crafted from dusts, smelted into the crystal memory, and that crystal is an ingredient of the
 * template storage.
 */
package telbevia.liquidmassfabricator.util;

import ic2.api.classic.recipe.ClassicRecipes;
import ic2.api.classic.recipe.crafting.ICraftingRecipeList;
import ic2.core.platform.registry.Ic2Items;

import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.common.registry.GameRegistry;

public class LiquidMassFabricatorRecipes {
    public static void init() {
        initCraftingRecipes();
        initMiscRecipes();
        initSmeltingRecipes();
    }

    /**
     * Captured once when the class initializes, so every add call below targets the same list
     * object.
     */
    private static final ICraftingRecipeList recipes = ClassicRecipes.advCrafting;

    public static void initCraftingRecipes() {
        recipes.addRecipe(new ItemStack(Registry.liquidMatterGenerator), "AFA", "AFA", "CEC",
                'A', "blockGlass",
                'C', Ic2Items.refinedIronIngot,
                'F', Ic2Items.emptyCell,
                'E', Ic2Items.massfabricator);
        recipes.addRecipe(new ItemStack(Registry.uuScanner), "ACA", "MDM", "FEF",
                'A', Ic2Items.refinedIronIngot,
                'C', Ic2Items.reinforcedGlass,
                'M', Ic2Items.advScanner,
                'F', Ic2Items.advancedCircuit,
                'E', Ic2Items.advMachine,
                'D', Ic2Items.luminator);
        recipes.addRecipe(new ItemStack(Registry.replicator), "AFA", "CCC", "MEM",
                'A', Ic2Items.reinforcedStone,
                'C', Ic2Items.teleporter,
                'M', Ic2Items.transformerHV,
                'E', Ic2Items.mfe,
                'F', Ic2Items.reinforcedGlass);
        recipes.addRecipe(new ItemStack(Registry.templateStorage), "AAA", "FMF", "ECE",
                'A', Ic2Items.reinforcedStone,
                'C', Ic2Items.advancedCircuit,
                'M', Ic2Items.advMachine,
                'E', Ic2Items.miningLaser,
                'F', Registry.crystalMemory);
    }

    public static void initMiscRecipes(){
        recipes.addRecipe(new ItemStack(Registry.harmlessCrystalMemory), "ABA", "BAB", "ABA",
                'A', Ic2Items.rareEarthDust,
                'B', Ic2Items.obsidianDust);
        // Blank characters in the rows leave those grid slots empty, giving a ring of four
        // ingredients around an empty centre.
        recipes.addRecipe(new ItemStack(Registry.matterCellEmpty), " A ", "B B", " A ",
                'A', Items.field_151042_j,
                'B', "ingotTin");

    }
    public static void initSmeltingRecipes(){
        // Zero experience is awarded for this smelt.
        GameRegistry.addSmelting(Registry.harmlessCrystalMemory, new ItemStack(Registry.crystalMemory),0F);
    }
}
