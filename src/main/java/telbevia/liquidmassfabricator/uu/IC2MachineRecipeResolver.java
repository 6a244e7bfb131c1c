/*
 * Turns the recipes of one IC2 basic machine recipe manager into RecipeTransformation entries
 * costing 14.0 each, against 1.0 in the crafting resolvers. getTransformations first copies the
 * manager's non-null recipes into a list and returns an empty result if that iteration throws. For
 * each recipe it skips damaged-item inputs and builds one slot whose alternatives are the input
 * stacks sized to the input amount. It then looks for outputs in order: the recipe's own output,
 * the manager's getOutputFor, then its apply, with extractStacks accepting several output shapes.
 */
package telbevia.liquidmassfabricator.uu;

import ic2.api.recipe.IBasicMachineRecipeManager;
import ic2.api.recipe.IRecipeInput;
import ic2.api.recipe.MachineRecipe;
import ic2.api.recipe.MachineRecipeResult;
import ic2.api.recipe.RecipeOutput;
import ic2.core.util.misc.StackUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.item.ItemStack;

public class IC2MachineRecipeResolver implements IRecipeResolver {

    /* ======================== СТОИМОСТЬ ======================== */

    private static final double TRANSFORM_COST = 14.0;

    /* ======================== ИСТОЧНИК ======================== */

    private final IBasicMachineRecipeManager manager;

    public IC2MachineRecipeResolver(IBasicMachineRecipeManager manager) {
        this.manager = manager;
    }

    /* ======================== ОСНОВНАЯ ЛОГИКА ======================== */

    @Override
    public List<RecipeTransformation> getTransformations() {

        // Every exit returns this list or a filled copy of it, so callers never receive null from
        // this method.
        List<RecipeTransformation> result = new ArrayList<>();

        if (manager == null) return result;

        List<MachineRecipe<IRecipeInput, Collection<ItemStack>>> recipeList = new ArrayList<>();

        // Recipes are copied into a local list first, so an exception thrown while iterating the
        // manager aborts the whole call before any entry is built.
        try {
            Iterable<? extends MachineRecipe<IRecipeInput, Collection<ItemStack>>> recipes = manager.getRecipes();

            for (MachineRecipe<IRecipeInput, Collection<ItemStack>> recipe : recipes) {
                if (recipe != null) {
                    recipeList.add(recipe);
                }
            }
        } catch (Exception e) {
            return result;
        }

        for (MachineRecipe<IRecipeInput, Collection<ItemStack>> recipe : recipeList) {

            if (recipe == null) continue;

            // ===== ВХОД =====

            IRecipeInput input;
            // Each accessor call on the recipe or its input is guarded separately, so one throwing
            // recipe is skipped without stopping the others.
            try {
                input = recipe.getInput();
            } catch (Exception e) {
                continue;
            }

            if (input == null) continue;

            // ===== ИСКЛЮЧАЕМ DAMAGEABLE INPUTS =====
            if (containsDamageableInput(input)) continue;

            // ===== ЭЛЕМЕНТЫ ВХОДА =====

            List<ItemStack> inputStacks;
            try {
                inputStacks = input.getInputs();
            } catch (Exception e) {
                continue;
            }

            if (inputStacks == null || inputStacks.isEmpty()) continue;

            // ===== КОЛИЧЕСТВО =====

            int amount;
            try {
                amount = input.getAmount();
            } catch (Exception e) {
                continue;
            }

            // Recipes whose amount is zero or negative are skipped before any stack is sized with
            // it.
            if (amount <= 0) continue;

            // ===== ВХОДЫ (С АЛЬТЕРНАТИВАМИ) =====

            List<List<ItemStack>> inputs = new ArrayList<>();
            // A recipe has one IRecipeInput, so all its stacks go into a single alternatives list:
            // with amount 2 and input stacks x, y and an empty stack, inputs becomes one slot
            // holding x and y, each copied at size 2.
            List<ItemStack> alternatives = new ArrayList<>();

            for (ItemStack stack : inputStacks) {

                if (stack == null || stack.func_190926_b()) continue;

                ItemStack copy = StackUtil.copyWithSize(stack, amount);
                alternatives.add(copy);
            }

            if (alternatives.isEmpty()) continue;

            inputs.add(alternatives);

            // ===== ВЫХОД =====

            // Сначала пытаемся взять outputs прямо из recipe.
            List<ItemStack> outputs = copyOutputs(recipe.getOutput());

            // Если пусто — пробуем получить выход через getOutputFor(ItemStack, false)
            // для каждой альтернативы входа.
            if (outputs.isEmpty()) {
                // The fallbacks query the manager with the sized alternatives built above, trying
                // each in turn until one yields stacks.
                outputs = findOutputUsingGetOutputFor(alternatives);
            }

            // Если всё ещё пусто — пробуем apply(...) и его варианты
            if (outputs.isEmpty()) {
                outputs = findOutputUsingApply(alternatives);
            }

            // Если всё ещё пусто — пропускаем рецепт
            if (outputs.isEmpty()) continue;

            // ===== СОЗДАЁМ КОНВЕРТ =====

            result.add(new RecipeTransformation(
                    TRANSFORM_COST,
                    inputs,
                    outputs.toArray(new ItemStack[outputs.size()])
            ));
        }

        return result;
    }

    /**
     * Matches by substring of the input's runtime class name, so only classes whose fully
     * qualified name contains RecipeInputDamaged are excluded; a null input also counts as
     * excluded.
     */
    private static boolean containsDamageableInput(IRecipeInput input) {
        if (input == null) return true;

        String className = input.getClass().getName();

        return className.contains("RecipeInputDamaged");
    }

    /**
     * Пытаемся получить output через manager.getOutputFor(ItemStack, false).
     */
    private List<ItemStack> findOutputUsingGetOutputFor(List<ItemStack> alternatives) {
        // Returns the first non-empty extraction; if no alternative yields stacks the returned
        // list is empty.
        List<ItemStack> result = new ArrayList<>();

        if (alternatives == null || alternatives.isEmpty()) return result;

        // Пробуем каждую альтернативу входа
        for (ItemStack stack : alternatives) {
            if (stack == null || stack.func_190926_b()) continue;

            try {
                // Exceptions thrown for one stack are swallowed so the next alternative is still
                // tried.
                RecipeOutput output = manager.getOutputFor(stack, false);

                result = extractStacks(output);

                if (!result.isEmpty()) {
                    return result;
                }
            } catch (Exception ignored) {
                // метод может не поддерживать некоторые типы входа — продолжаем
            }
        }

        return result;
    }

    private List<ItemStack> findOutputUsingApply(List<ItemStack> alternatives) {
        List<ItemStack> result = new ArrayList<>();

        if (alternatives == null || alternatives.isEmpty()) return result;

        for (ItemStack stack : alternatives) {

            if (stack == null || stack.func_190926_b()) continue;

            try {
                // For each stack, the result's own output is checked first and the matched
                // recipe's output second, before moving to the next stack.
                MachineRecipeResult recipeResult =
                        manager.apply(stack, false);

                if (recipeResult == null) continue;

                result = extractStacks(recipeResult.getOutput());

                if (!result.isEmpty()) {
                    return result;
                }

                MachineRecipe recipe = recipeResult.getRecipe();

                if (recipe == null) continue;

                result = extractStacks(recipe.getOutput());

                if (!result.isEmpty()) {
                    return result;
                }
            } catch (Exception ignored) {}
        }

        return result;
    }

    /**
     * Общая попытка извлечь ItemStack из различных возвращаемых форматов.
     * Поддерживает: ItemStack, Collection<ItemStack>, ItemStack[],
     * а также объекты с методами getOutput()/getRecipeOutput()/getAllOutputs()/getItems().
     */
    private static List<ItemStack> extractStacks(Object value) {

        // Branches are tried by runtime type: a single stack, a stack array, a collection, then
        // reflective getters; every stack returned is a copy and empty stacks are left out.
        List<ItemStack> result = new ArrayList<>();

        if (value == null) return result;

        // уже ItemStack
        if (value instanceof ItemStack) {
            ItemStack s = ((ItemStack) value).func_77946_l();
            if (!s.func_190926_b()) result.add(s);
            return result;
        }

        // массив ItemStack
        if (value instanceof ItemStack[]) {
            ItemStack[] arr = (ItemStack[]) value;
            for (ItemStack element : arr) {
                if (element != null && !element.func_190926_b()) result.add(element.func_77946_l());
            }
            return result;
        }

        // Collection<ItemStack>
        if (value instanceof Collection) {
            Collection<?> col = (Collection<?>) value;
            // Elements that are not ItemStack instances are ignored rather than rejected.
            for (Object o : col) {
                if (o instanceof ItemStack) {
                    ItemStack s = ((ItemStack) o).func_77946_l();
                    if (!s.func_190926_b()) result.add(s);
                }
            }
            return result;
        }

        // попытка вызвать методы, которые могут возвращать выходы (getOutput / getRecipeOutput / getAllOutputs / getItems)
        String[] methods = {"getOutput", "getRecipeOutput", "getAllOutputs", "getItems"};
        for (String mn : methods) {
            Method m = findNoArgMethod(value.getClass(), mn);
            if (m == null) continue;
            try {
                // setAccessible lets non-public getters be invoked; any invocation failure falls
                // through to the next name.
                m.setAccessible(true);
                Object out = m.invoke(value);
                if (out == value) continue;
                result = extractStacks(out);
                if (!result.isEmpty()) return result;
            } catch (Exception ignored) {}
        }

        return result;
    }

    /**
     * Walks the superclass chain with getDeclaredMethod, so non-public methods declared on any
     * ancestor class are found, but methods declared only on interfaces are not.
     */
    private static Method findNoArgMethod(Class<?> cls, String name) {
        Class<?> cur = cls;
        while (cur != null) {
            try {
                return cur.getDeclaredMethod(name);
            } catch (NoSuchMethodException ignored) {
                cur = cur.getSuperclass();
            }
        }
        return null;
    }

    /* ============================ MISC HELPERS ============================ */

    private static List<ItemStack> copyOutputs(Collection<ItemStack> outputs) {
        // Copies every non-empty stack, so changing the returned stacks leaves the recipe's own
        // collection untouched.
        List<ItemStack> result = new ArrayList<>();

        if (outputs == null) return result;

        for (ItemStack stack : outputs) {
            if (stack == null || stack.func_190926_b()) continue;
            result.add(stack.func_77946_l());
        }

        return result;
    }

    private static String describeInput(IRecipeInput input) {
        if (input == null) return "null";

        StringBuilder sb = new StringBuilder();
        sb.append("amount=");
        try {
            sb.append(input.getAmount());
        } catch (Exception e) {
            sb.append("?");
        }
        sb.append(" | inputs=");
        try {
            sb.append(input.getInputs());
        } catch (Exception e) {
            sb.append("?");
        }
        sb.append(" | class=").append(input.getClass().getName());

        return sb.toString();
    }
}
