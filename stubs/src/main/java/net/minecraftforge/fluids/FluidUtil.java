// Stand-in for the host (Forge): fluid helpers for item stacks. Not the real product.
package net.minecraftforge.fluids;

import javax.annotation.Nullable;

import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.capability.CapabilityFluidHandler;
import net.minecraftforge.fluids.capability.IFluidHandlerItem;

public class FluidUtil {
    /** A filled bucket of the fluid, or EMPTY when the fluid has none. */
    public static ItemStack getFilledBucket(FluidStack fluidStack) {
        return UniversalBucket.filled(fluidStack);
    }

    /** The fluid handler of a one-item copy of the stack, or null. */
    @Nullable
    public static IFluidHandlerItem getFluidHandler(ItemStack stack) {
        if (stack.func_190926_b()) {
            return null;
        }
        ItemStack copy = stack.func_77946_l();
        copy.func_190920_e(1);
        if (!copy.hasCapability(CapabilityFluidHandler.FLUID_HANDLER_ITEM_CAPABILITY, null)) {
            return null;
        }
        return copy.getCapability(CapabilityFluidHandler.FLUID_HANDLER_ITEM_CAPABILITY, null);
    }

    /** What the stack holds (a simulated full drain), or null. */
    @Nullable
    public static FluidStack getFluidContained(ItemStack stack) {
        IFluidHandlerItem handler = getFluidHandler(stack);
        return handler == null ? null : handler.drain(Integer.MAX_VALUE, false);
    }
}
