// Stand-in for the host (Forge): all-or-nothing fluid handler for an item stack, fluid kept in the stack's NBT. Not the real product.
package net.minecraftforge.fluids.capability.templates;

import javax.annotation.Nullable;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumFacing;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.CapabilityFluidHandler;
import net.minecraftforge.fluids.capability.IFluidHandlerItem;
import net.minecraftforge.fluids.capability.IFluidTankProperties;

public class FluidHandlerItemStackSimple implements IFluidHandlerItem, ICapabilityProvider {
    public static final String FLUID_NBT_KEY = "Fluid";

    protected ItemStack container;
    protected int capacity;

    public FluidHandlerItemStackSimple(ItemStack container, int capacity) {
        this.container = container;
        this.capacity = capacity;
    }

    @Override
    public ItemStack getContainer() {
        return container;
    }

    @Nullable
    public FluidStack getFluid() {
        NBTTagCompound tag = container.func_77978_p();
        if (tag == null || !tag.func_74764_b(FLUID_NBT_KEY)) {
            return null;
        }
        return FluidStack.loadFluidStackFromNBT(tag.func_74775_l(FLUID_NBT_KEY));
    }

    protected void setFluid(FluidStack fluid) {
        if (!container.func_77942_o()) {
            container.func_77982_d(new NBTTagCompound());
        }
        container.func_77978_p().func_74782_a(FLUID_NBT_KEY, fluid.writeToNBT(new NBTTagCompound()));
    }

    protected void setContainerToEmpty() {
        if (container.func_77942_o()) {
            container.func_77978_p().func_82580_o(FLUID_NBT_KEY);
        }
    }

    public boolean canFillFluidType(FluidStack fluid) {
        return true;
    }

    @Override
    public IFluidTankProperties[] getTankProperties() {
        return new IFluidTankProperties[] { new IFluidTankProperties() {
            @Override
            public FluidStack getContents() {
                return getFluid();
            }

            @Override
            public int getCapacity() {
                return capacity;
            }

            @Override
            public boolean canFill() {
                return true;
            }

            @Override
            public boolean canDrain() {
                return true;
            }

            @Override
            public boolean canFillFluidType(FluidStack fluidStack) {
                return FluidHandlerItemStackSimple.this.canFillFluidType(fluidStack);
            }

            @Override
            public boolean canDrainFluidType(FluidStack fluidStack) {
                return true;
            }
        } };
    }

    @Override
    public int fill(FluidStack resource, boolean doFill) {
        // The stack's item count goes unchecked here, while Forge's version returns 0 unless the
        // container stack holds exactly one item.
        if (resource == null || resource.amount < capacity || !canFillFluidType(resource) || getFluid() != null) {
            return 0;
        }
        if (doFill) {
            FluidStack filled = resource.copy();
            filled.amount = capacity;
            setFluid(filled);
        }
        return capacity;
    }

    @Nullable
    @Override
    public FluidStack drain(FluidStack resource, boolean doDrain) {
        if (resource == null || !resource.isFluidEqual(getFluid())) {
            return null;
        }
        return drain(resource.amount, doDrain);
    }

    @Nullable
    @Override
    public FluidStack drain(int maxDrain, boolean doDrain) {
        FluidStack contained = getFluid();
        // Forge also returns null unless the stack holds exactly one item, and it drains only when
        // the stored amount equals capacity. Here any stored amount drains once maxDrain covers
        // it.
        if (contained == null || contained.amount <= 0 || maxDrain < contained.amount) {
            return null;
        }
        if (doDrain) {
            setContainerToEmpty();
        }
        return contained;
    }

    @Override
    public boolean hasCapability(Capability<?> capability, @Nullable EnumFacing facing) {
        return capability == CapabilityFluidHandler.FLUID_HANDLER_ITEM_CAPABILITY;
    }

    @Nullable
    @Override
    public <T> T getCapability(Capability<T> capability, @Nullable EnumFacing facing) {
        return capability == CapabilityFluidHandler.FLUID_HANDLER_ITEM_CAPABILITY
                ? CapabilityFluidHandler.FLUID_HANDLER_ITEM_CAPABILITY.<T>cast(this) : null;
    }
}
