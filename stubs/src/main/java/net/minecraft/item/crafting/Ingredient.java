// Stand-in for the host (Minecraft): what one crafting slot accepts. Not the real product.
package net.minecraft.item.crafting;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraftforge.oredict.OreDictionary;

public class Ingredient {
    /** EMPTY: the blank slot */
    public static final Ingredient field_193370_a = new Ingredient();

    private final ItemStack[] stacks;

    protected Ingredient(ItemStack... stacks) { this.stacks = stacks; }

    /** fromItems: each item at any metadata */
    public static Ingredient func_193367_a(Item... items) {
        ItemStack[] stacks = new ItemStack[items.length];
        for (int i = 0; i < items.length; i++) stacks[i] = new ItemStack(items[i], 1, OreDictionary.WILDCARD_VALUE);
        return func_193369_a(stacks);
    }

    /** fromStacks: EMPTY when no stack is non-empty */
    public static Ingredient func_193369_a(ItemStack... stacks) {
        List<ItemStack> kept = new ArrayList<ItemStack>();
        // Empty stacks are dropped here; Minecraft keeps the whole given array, empties included,
        // once any stack is non-empty.
        for (ItemStack s : stacks) if (!s.func_190926_b()) kept.add(s);
        return kept.isEmpty() ? field_193370_a : new Ingredient(kept.toArray(new ItemStack[0]));
    }

    /** getMatchingStacks */
    public ItemStack[] func_193365_a() { return stacks; }

    public boolean apply(ItemStack stack) {
        if (stack == null) return false;
        ItemStack[] options = func_193365_a();
        if (options.length == 0) return stack.func_190926_b();
        for (ItemStack o : options) {
            if (o.func_77973_b() == stack.func_77973_b()
                    && (o.func_77960_j() == OreDictionary.WILDCARD_VALUE || o.func_77960_j() == stack.func_77960_j())) return true;
        }
        return false;
    }
}
