// Stand-in for the host (Forge): a shapeless recipe whose ingredients may be ore names. Not the real product.
package net.minecraftforge.oredict;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.Ingredient;
import net.minecraft.item.crafting.RecipeBase;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;

public class ShapelessOreRecipe extends RecipeBase {
    public ShapelessOreRecipe(@Nullable ResourceLocation group, Block result, Object... recipe) { this(group, new ItemStack(result), recipe); }

    public ShapelessOreRecipe(@Nullable ResourceLocation group, Item result, Object... recipe) { this(group, new ItemStack(result), recipe); }

    public ShapelessOreRecipe(@Nullable ResourceLocation group, ItemStack result, Object... recipe) {
        super(result.func_77946_l(), NonNullList.<Ingredient>func_191196_a());
        // A null value becomes an empty ingredient in this stub, whereas Forge's
        // ShapelessOreRecipe throws on a value it cannot turn into an ingredient.
        for (Object value : recipe) func_192400_c().add(ShapedOreRecipe.ingredient(value));
    }
}
