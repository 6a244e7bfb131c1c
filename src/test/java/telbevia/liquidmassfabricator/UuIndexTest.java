/*
 * Registers one shaped recipe, rebuilds the index through the mod's postInit, and checks the value
 * derived for the recipe's output from the seeded iron ingot.
 */
package telbevia.liquidmassfabricator;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.CraftingManager;
import net.minecraft.item.crafting.Ingredient;
import net.minecraft.item.crafting.ShapedRecipes;
import net.minecraft.util.NonNullList;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

import org.junit.jupiter.api.Test;

import telbevia.liquidmassfabricator.uu.UuIndex;

class UuIndexTest extends HostTest {

    @Test
    void indexValuesAShapedRecipeFromTheSeededIngot() {
        Item plate = new Item().setRegistryName("test:plate");
        ForgeRegistries.ITEMS.register(plate);
        // This is a 1×2 grid holding two iron ingots that makes two plates: (2 × 801 + 1) / 2 =
        // 1603 / 2 = 801.5 each.
        ShapedRecipes recipe = new ShapedRecipes("", 1, 2,
                NonNullList.func_193580_a(Ingredient.field_193370_a, Ingredient.func_193367_a(Items.field_151042_j), Ingredient.func_193367_a(Items.field_151042_j)),
                new ItemStack(plate, 2));
        recipe.setRegistryName("test:plate");
        // The recipe has to be in the crafting registry before postInit, or the index would never
        // see it.
        CraftingManager.field_193380_a.register(recipe);

        // The index as postInit builds it: the seed file, then every resolver.
        LiquidMassFabricator.instance.postInit(new FMLPostInitializationEvent());

        // Two ingots seeded at 801 plus the crafting cost of 1, shared by the two plates.
        assertEquals(801.5, UuIndex.instance.get(new ItemStack(plate)), 1e-9);
    }
}
