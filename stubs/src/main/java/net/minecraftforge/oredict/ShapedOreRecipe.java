// Stand-in for the host (Forge): a shaped recipe whose keys may be ore names. Not the real product.
package net.minecraftforge.oredict;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.Ingredient;
import net.minecraft.item.crafting.RecipeBase;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;

public class ShapedOreRecipe extends RecipeBase {
    public ShapedOreRecipe(@Nullable ResourceLocation group, Block result, Object... recipe) { this(group, new ItemStack(result), recipe); }

    public ShapedOreRecipe(@Nullable ResourceLocation group, Item result, Object... recipe) { this(group, new ItemStack(result), recipe); }

    public ShapedOreRecipe(@Nullable ResourceLocation group, ItemStack result, Object... recipe) {
        super(result.func_77946_l(), NonNullList.<Ingredient>func_191196_a());
        for (Object cell : cells(recipe)) func_192400_c().add(ingredient(cell));
    }

    /**
     * Stand-in helper: the cells of a shaped pattern (rows as Strings or one String[], then char/value pairs),
     * row by row, short rows padded; each cell is the value its char stands for, null for a blank.
     */
    public static List<Object> cells(Object... recipe) {
        int i = 0;
        List<String> rows = new ArrayList<String>();
        if (recipe.length > 0 && recipe[0] instanceof String[]) {
            rows.addAll(Arrays.asList((String[]) recipe[0]));
            i = 1;
        } else {
            while (i < recipe.length && recipe[i] instanceof String) rows.add((String) recipe[i++]);
        }
        Map<Character, Object> keys = new HashMap<Character, Object>();
        for (; i + 1 < recipe.length; i += 2) keys.put((Character) recipe[i], recipe[i + 1]);

        int width = 0;
        for (String row : rows) width = Math.max(width, row.length());
        List<Object> cells = new ArrayList<Object>();
        for (String row : rows) {
            for (int x = 0; x < width; x++) {
                char c = x < row.length() ? row.charAt(x) : ' ';
                Object value = c == ' ' ? null : keys.get(c);
                if (c != ' ' && value == null) throw new IllegalArgumentException("Pattern symbol '" + c + "' has no key");
                cells.add(value);
            }
        }
        return cells;
    }

    /** Stand-in helper: the Ingredient for a recipe value (null, Ingredient, ItemStack, Item, Block or ore name). */
    public static Ingredient ingredient(@Nullable Object value) {
        if (value == null) return Ingredient.field_193370_a;
        if (value instanceof Ingredient) return (Ingredient) value;
        if (value instanceof ItemStack) return Ingredient.func_193369_a(((ItemStack) value).func_77946_l());
        if (value instanceof Item) return Ingredient.func_193367_a((Item) value);
        if (value instanceof Block) return Ingredient.func_193369_a(new ItemStack((Block) value, 1, OreDictionary.WILDCARD_VALUE));
        if (value instanceof String) return new OreIngredient((String) value);
        throw new IllegalArgumentException("Not a recipe ingredient: " + value);
    }
}
