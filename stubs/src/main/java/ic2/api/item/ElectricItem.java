// Stand-in for the host (IC2 Classic): the electric item manager, keeping the charge in the stack's NBT. Not the real product.
package ic2.api.item;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

public final class ElectricItem
{
    /**
     * The real API leaves this field for IC2 to set while it loads; here it is filled at class
     * load with the NBT-backed manager below.
     */
    public static IElectricItemManager manager = new NbtManager();

    private ElectricItem()
    {
    }

    /** Stores the charge as the double "charge" in the stack's tag. */
    static final class NbtManager implements IElectricItemManager
    {
        private static final String KEY = "charge";

        @Override
        public double charge(ItemStack stack, double amount, int tier, boolean ignoreTransferLimit, boolean simulate)
        {
            IElectricItem item = electric(stack);
            if (item == null || amount <= 0.0D || item.getTier(stack) > tier)
            {
                return 0.0D;
            }
            if (!ignoreTransferLimit)
            {
                amount = Math.min(amount, item.getTransferLimit(stack));
            }
            double charge = getCharge(stack);
            amount = Math.max(0.0D, Math.min(amount, item.getMaxCharge(stack) - charge));
            if (!simulate && amount > 0.0D)
            {
                setCharge(stack, charge + amount);
            }
            return amount;
        }

        @Override
        public double discharge(ItemStack stack, double amount, int tier, boolean ignoreTransferLimit, boolean externally, boolean simulate)
        {
            IElectricItem item = electric(stack);
            if (item == null || amount <= 0.0D || item.getTier(stack) > tier)
            {
                return 0.0D;
            }
            if (externally && !item.canProvideEnergy(stack))
            {
                return 0.0D;
            }
            if (!ignoreTransferLimit)
            {
                amount = Math.min(amount, item.getTransferLimit(stack));
            }
            double charge = getCharge(stack);
            amount = Math.max(0.0D, Math.min(amount, charge));
            if (!simulate && amount > 0.0D)
            {
                setCharge(stack, charge - amount);
            }
            return amount;
        }

        @Override
        public double getCharge(ItemStack stack)
        {
            if (electric(stack) == null || !stack.func_77942_o())
            {
                return 0.0D;
            }
            return stack.func_77978_p().func_74769_h(KEY);
        }

        private static IElectricItem electric(ItemStack stack)
        {
            if (stack == null || stack.func_190926_b() || !(stack.func_77973_b() instanceof IElectricItem))
            {
                return null;
            }
            return (IElectricItem) stack.func_77973_b();
        }

        private static void setCharge(ItemStack stack, double charge)
        {
            NBTTagCompound tag = stack.func_77942_o() ? stack.func_77978_p() : new NBTTagCompound();
            tag.func_74780_a(KEY, charge);
            stack.func_77982_d(tag);
        }
    }
}
