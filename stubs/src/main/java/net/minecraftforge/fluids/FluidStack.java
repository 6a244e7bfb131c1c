// Stand-in for the host (Forge): an amount (mB) of one fluid. Not the real product.
package net.minecraftforge.fluids;

import javax.annotation.Nullable;

import net.minecraft.nbt.NBTTagCompound;

public class FluidStack {
    private final Fluid fluid;
    public int amount;

    public FluidStack(Fluid fluid, int amount) {
        this.fluid = fluid;
        this.amount = amount;
    }

    public Fluid getFluid() {
        return fluid;
    }

    public FluidStack copy() {
        return new FluidStack(fluid, amount);
    }

    /**
     * Compares only the fluid, because this stub keeps no NBT tag; Forge's FluidStack also
     * requires the tags to be equal.
     */
    public boolean isFluidEqual(@Nullable FluidStack other) {
        return other != null && other.fluid == fluid;
    }

    public NBTTagCompound writeToNBT(NBTTagCompound nbt) {
        nbt.func_74778_a("FluidName", fluid.getName());
        nbt.func_74768_a("Amount", amount);
        return nbt;
    }

    /** Null when the tag names no registered fluid. */
    @Nullable
    public static FluidStack loadFluidStackFromNBT(@Nullable NBTTagCompound nbt) {
        if (nbt == null || !nbt.func_74764_b("FluidName")) {
            return null;
        }
        Fluid fluid = FluidRegistry.getFluid(nbt.func_74779_i("FluidName"));
        return fluid == null ? null : new FluidStack(fluid, nbt.func_74762_e("Amount"));
    }

    @Override
    public String toString() {
        return amount + "mB " + fluid.getName();
    }
}
