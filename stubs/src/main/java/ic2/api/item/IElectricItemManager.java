// Stand-in for the host (IC2 Classic): charges and discharges electric items. Not the real product.
package ic2.api.item;

import net.minecraft.item.ItemStack;

public interface IElectricItemManager
{
    /** Adds up to amount EU; returns the EU added. */
    double charge(ItemStack stack, double amount, int tier, boolean ignoreTransferLimit, boolean simulate);

    /** Takes up to amount EU; returns the EU taken. */
    double discharge(ItemStack stack, double amount, int tier, boolean ignoreTransferLimit, boolean externally, boolean simulate);

    double getCharge(ItemStack stack);
}
