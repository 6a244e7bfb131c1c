/*
 * Reports fluid by which item the stack is, not by NBT: Registry.matterCell always reads as 1000
 * mB of UU liquid matter and anything else as empty. Fill and drain are all-or-nothing and replace
 * the container with one cell of the other item.
 */
package telbevia.liquidmassfabricator.items;

import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.templates.FluidHandlerItemStackSimple;

import telbevia.liquidmassfabricator.fluids.MatterFluids;
import telbevia.liquidmassfabricator.util.Registry;

public class MatterCellHandler extends FluidHandlerItemStackSimple {


    public static final int CAPACITY = 1000; // mB

    public MatterCellHandler(ItemStack itemStack) {
        super(itemStack, CAPACITY);
    }

    @Override
    public FluidStack getFluid() {
        if(container.func_77973_b() == Registry.matterCell) {
            return new FluidStack(MatterFluids.UU_LIQUID_MATTER, CAPACITY);
        }
        return null;
    }

    @Override
    public int fill(FluidStack resource, boolean doFill) {
        if (resource == null) return 0;
        if (resource.getFluid() != MatterFluids.UU_LIQUID_MATTER) return 0;
        // Partial amounts are refused: 999 mB returns 0, while 1500 mB accepts 1000 and leaves 500
        // with the caller.
        if (resource.amount < CAPACITY) return 0;
        if (container.func_77973_b() != Registry.matterCellEmpty) return 0;

        if (doFill) {
            container = new ItemStack(Registry.matterCell, 1);
        }
        // Returned whether or not doFill is set, so a simulated fill reports the same amount as a
        // real one.
        return CAPACITY;
    }

    @Override
    public FluidStack drain(int maxDrain, boolean doDrain) {
        if (maxDrain < CAPACITY) return null;
        if (container.func_77973_b() != Registry.matterCell) return null;

        FluidStack result = new FluidStack(MatterFluids.UU_LIQUID_MATTER, CAPACITY);

        if (doDrain) {
            container = new ItemStack(Registry.matterCellEmpty, 1);
        }
        return result;
    }
}
