// Stand-in for the host (Forge): the filled bucket item ("forge:bucketfilled"); a stack holds its fluid in NBT. Not the real product.
package net.minecraftforge.fluids;

import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.fluids.capability.templates.FluidHandlerItemStackSimple;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

public class UniversalBucket extends Item {
    public static final int VOLUME = 1000;
    private static UniversalBucket instance;

    private UniversalBucket() {
        setRegistryName(new ResourceLocation("forge", "bucketfilled"));
        func_77655_b("forge.bucketFilled");
        func_77625_d(1);
    }

    /** The bucket item, registered in ForgeRegistries.ITEMS on first use. */
    public static synchronized UniversalBucket get() {
        if (instance == null) {
            instance = new UniversalBucket();
            ForgeRegistries.ITEMS.register(instance);
        }
        return instance;
    }

    /** A bucket of the fluid, or EMPTY when the fluid has no bucket. */
    public static ItemStack filled(FluidStack fluid) {
        if (fluid == null || !FluidRegistry.hasBucket(fluid.getFluid())) {
            return ItemStack.field_190927_a;
        }
        ItemStack stack = new ItemStack(get());
        new Handler(stack).fill(new FluidStack(fluid.getFluid(), VOLUME), true);
        return stack;
    }

    @Override
    public ICapabilityProvider initCapabilities(ItemStack stack, NBTTagCompound nbt) {
        return new Handler(stack);
    }

    /** Holds one bucket of a fluid that has a bucket; drained, it becomes an empty vanilla bucket. */
    static class Handler extends FluidHandlerItemStackSimple {
        Handler(ItemStack container) {
            super(container, VOLUME);
        }

        @Override
        public boolean canFillFluidType(FluidStack fluid) {
            return FluidRegistry.hasBucket(fluid.getFluid());
        }

        @Override
        protected void setContainerToEmpty() {
            container = new ItemStack(Items.field_151133_ar);
        }
    }
}
