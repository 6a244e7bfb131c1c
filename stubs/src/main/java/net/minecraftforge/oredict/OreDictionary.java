// Stand-in for the host (Forge): the ore dictionary, stacks listed under shared names. Not the real product.
package net.minecraftforge.oredict;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;

public class OreDictionary {
    public static final int WILDCARD_VALUE = 32767;

    private static final List<String> names = new ArrayList<String>();
    private static final Map<String, Integer> ids = new HashMap<String, Integer>();
    private static final List<NonNullList<ItemStack>> ores = new ArrayList<NonNullList<ItemStack>>();

    /** The name's id; an unknown name gets a new id with no stacks. */
    public static synchronized int getOreID(String name) {
        Integer id = ids.get(name);
        if (id == null) {
            id = names.size();
            names.add(name);
            ids.put(name, id);
            ores.add(NonNullList.<ItemStack>func_191196_a());
        }
        return id;
    }

    /** The live list of stacks under the name. */
    public static synchronized NonNullList<ItemStack> getOres(String name) {
        return ores.get(getOreID(name));
    }

    public static void registerOre(String name, Item item) { registerOre(name, new ItemStack(item)); }

    public static void registerOre(String name, Block block) { registerOre(name, new ItemStack(block)); }

    public static synchronized void registerOre(String name, ItemStack stack) {
        getOres(name).add(stack.func_77946_l());
    }
}
