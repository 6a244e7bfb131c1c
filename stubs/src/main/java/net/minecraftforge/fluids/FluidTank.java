// Stand-in for the host (Forge): a single fluid tank of fixed capacity. Not the real product.
package net.minecraftforge.fluids;

import javax.annotation.Nullable;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.fluids.capability.IFluidTankProperties;

public class FluidTank implements IFluidHandler {
    @Nullable
    protected FluidStack fluid;
    protected int capacity;

    public FluidTank(int capacity) {
        this.capacity = capacity;
    }

    /** The stored stack itself (not a copy), or null when empty. */
    @Nullable
    public FluidStack getFluid() {
        return fluid;
    }

    public void setFluid(@Nullable FluidStack fluid) {
        this.fluid = fluid;
    }

    public int getFluidAmount() {
        return fluid == null ? 0 : fluid.amount;
    }

    public int getCapacity() {
        return capacity;
    }

    public boolean canFill() {
        return true;
    }

    public boolean canDrain() {
        return true;
    }

    public boolean canFillFluidType(FluidStack fluid) {
        return canFill();
    }

    public boolean canDrainFluidType(@Nullable FluidStack fluid) {
        return fluid != null && canDrain();
    }

    public FluidTank readFromNBT(NBTTagCompound nbt) {
        fluid = nbt.func_74764_b("Empty") ? null : FluidStack.loadFluidStackFromNBT(nbt);
        return this;
    }

    public NBTTagCompound writeToNBT(NBTTagCompound nbt) {
        if (fluid != null) {
            fluid.writeToNBT(nbt);
        } else {
            nbt.func_74757_a("Empty", true);
        }
        return nbt;
    }

    @Override
    public IFluidTankProperties[] getTankProperties() {
        return new IFluidTankProperties[] { new IFluidTankProperties() {
            @Override
            public FluidStack getContents() {
                return fluid == null ? null : fluid.copy();
            }

            @Override
            public int getCapacity() {
                return capacity;
            }

            @Override
            public boolean canFill() {
                return FluidTank.this.canFill();
            }

            @Override
            public boolean canDrain() {
                return FluidTank.this.canDrain();
            }

            @Override
            public boolean canFillFluidType(FluidStack fluidStack) {
                return FluidTank.this.canFillFluidType(fluidStack);
            }

            @Override
            public boolean canDrainFluidType(FluidStack fluidStack) {
                return FluidTank.this.canDrainFluidType(fluidStack);
            }
        } };
    }

    /**
     * This accepts the same amounts as Forge's fill, but a real fill notifies nothing here.
     * Forge's tank also calls onContentsChanged and, when it is tied to a tile entity, fires a
     * FluidEvent.
     */
    @Override
    public int fill(FluidStack resource, boolean doFill) {
        if (resource == null || resource.amount <= 0 || !canFillFluidType(resource)) {
            return 0;
        }
        if (fluid != null && !fluid.isFluidEqual(resource)) {
            return 0;
        }
        int filled = Math.min(capacity - getFluidAmount(), resource.amount);
        if (filled <= 0) {
            return 0;
        }
        if (doFill) {
            if (fluid == null) {
                fluid = new FluidStack(resource.getFluid(), filled);
            } else {
                fluid.amount += filled;
            }
        }
        return filled;
    }

    @Nullable
    @Override
    public FluidStack drain(FluidStack resource, boolean doDrain) {
        if (resource == null || !resource.isFluidEqual(fluid)) {
            return null;
        }
        return drain(resource.amount, doDrain);
    }

    @Nullable
    @Override
    public FluidStack drain(int maxDrain, boolean doDrain) {
        if (fluid == null || maxDrain <= 0 || !canDrainFluidType(fluid)) {
            return null;
        }
        int drained = Math.min(fluid.amount, maxDrain);
        FluidStack result = new FluidStack(fluid.getFluid(), drained);
        // As with fill, a real drain here calls no onContentsChanged and fires no FluidEvent,
        // where Forge's tank does both.
        if (doDrain) {
            fluid.amount -= drained;
            if (fluid.amount <= 0) {
                fluid = null;
            }
        }
        return result;
    }
}
