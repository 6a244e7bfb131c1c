/*
 * Turns IC2 Classic advanced crafting recipes into RecipeTransformation entries at a flat cost of
 * 1.0. The constructor looks up the advanced crafting manager once by reflection and keeps it; if
 * that lookup fails, every later getTransformations call returns an empty list. Each call reads
 * the manager's current recipes, drops repair recipes, and builds one list of alternative stacks
 * per recipe object, each sized to that object's stack size. Any bad input object discards the
 * whole recipe. Recipes that do not also implement IRecipe are dropped, because the output is read
 * through IRecipe.
 */
package telbevia.liquidmassfabricator.uu;

import ic2.api.classic.recipe.crafting.IAdvRecipe;
import ic2.api.classic.recipe.crafting.ICraftingRecipeList;
import ic2.api.classic.recipe.crafting.IRecipeObject;
import ic2.api.recipe.Recipes;
import ic2.core.util.misc.StackUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;

public class IC2ClassicCraftingResolver implements IRecipeResolver {

    /* ======================== СТОИМОСТЬ ======================== */

    private static final double TRANSFORM_COST = 1.0;

    /* ======================== МЕНЕДЖЕР ======================== */

    private final ICraftingRecipeList manager;

    /**
     * The manager is resolved here, so constructing this resolver before Recipes.advRecipes is set
     * leaves it null for the object's lifetime.
     */
    public IC2ClassicCraftingResolver() {
        this.manager = getClassicCraftingManager();
    }

    /**
     * Получаем advanced crafting manager из ic2.api.recipe.Recipes.
     * Адаптер в Recipes.advRecipes — внутренний класс, поэтому через
     * reflection берём его внешний экземпляр (поле this$0).
     */
    private static ICraftingRecipeList getClassicCraftingManager() {

        // Every failure path returns null: no adapter, no this$0 field, a field value of another
        // type, or any reflection exception.
        if (Recipes.advRecipes == null) return null;

        Object adapter = Recipes.advRecipes;

        try {
            // ссылка адаптера на внешний экземпляр
            Field field = adapter.getClass().getDeclaredField("this$0");
            field.setAccessible(true);

            Object manager = field.get(adapter);

            if (manager instanceof ICraftingRecipeList) {
                return (ICraftingRecipeList) manager;
            }

            return null;

        } catch (Exception e) {
            return null;
        }
    }

    /* ======================== ОСНОВНАЯ ЛОГИКА ======================== */

    @Override
    public List<RecipeTransformation> getTransformations() {

        List<RecipeTransformation> result = new ArrayList<>();

        if (manager == null) return result;

        for (IAdvRecipe recipe : manager.getRecipes()) {

            // пропускаем repair-рецепты
            if (recipe.getRecipeType().isRepair()) continue;

            List<IRecipeObject> objects = recipe.getRecipeInput();
            if (objects == null || objects.isEmpty()) continue;

            // входные предметы (с количеством и альтернативами)
            List<List<ItemStack>> inputs = new ArrayList<>();

            // One bad input object ends the inner loop, and this flag then discards the entire
            // recipe rather than just that slot.
            boolean skip = false;

            for (IRecipeObject object : objects) {

                if (object == null) {
                    skip = true;
                    break;
                }

                List<ItemStack> alternatives = new ArrayList<>();

                // размер стака
                int amount = object.getStackSize();
                if (amount <= 0) {
                    skip = true;
                    break;
                }

                List<ItemStack> items = object.getItems();
                if (items == null || items.isEmpty()) {
                    skip = true;
                    break;
                }

                // берём ВСЕ варианты (OreDict, скины и т.д.)
                for (ItemStack s : items) {

                    if (s == null || s.func_190926_b()) continue;

                    // With a stack size of 2 and items a and b, the alternatives become a and b,
                    // each copied with size 2.
                    ItemStack copy = StackUtil.copyWithSize(s, amount);
                    alternatives.add(copy);
                }

                if (alternatives.isEmpty()) {
                    skip = true;
                    break;
                }

                inputs.add(alternatives);
            }

            if (skip || inputs.isEmpty()) continue;

            // выходной предмет
            if (!(recipe instanceof IRecipe)) {
                continue;
            }

            ItemStack output = ((IRecipe) recipe).func_77571_b();
            if (output == null || output.func_190926_b()) continue;

            // создаём преобразование
            result.add(new RecipeTransformation(
                    TRANSFORM_COST,
                    inputs,
                    new ItemStack[]{ output }
            ));
        }

        return result;
    }
}
