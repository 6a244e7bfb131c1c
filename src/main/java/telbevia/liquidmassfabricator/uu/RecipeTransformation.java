/*
 * Holds one recipe for UuGraph: a flat cost, input slots that each list interchangeable stacks,
 * and the stacks it produces.
 */
package telbevia.liquidmassfabricator.uu;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.ItemStack;

public final class RecipeTransformation {

    public final double transformCost;

    public final List<List<ItemStack>> inputs;
    public final List<ItemStack> outputs;

    public RecipeTransformation(double transformCost, List<List<ItemStack>> inputs, ItemStack[] outputs) {
        this.transformCost = transformCost;

        // Slot lists are copied shallowly, so the stack objects inside are still shared with the
        // caller.
        this.inputs = new ArrayList<List<ItemStack>>();
        for (List<ItemStack> list : inputs) {
            this.inputs.add(new ArrayList<ItemStack>(list));
        }

        this.outputs = new ArrayList<ItemStack>();
        if (outputs != null) {
            for (ItemStack s : outputs) {
                // Null and func_190926_b outputs are dropped; if none remain, UuGraph skips the
                // transformation.
                if (s != null && !s.func_190926_b()) {
                    this.outputs.add(s.func_77946_l());
                }
            }
        }
    }

    public void merge() {
    }

    @Override
    public String toString() {
        return "{ " + transformCost + " + " + inputs + " -> " + outputs + " }";
    }
}
