// Stand-in for the host (IC2 Classic): an item that stores EU. Not the real product.
package ic2.api.item;

import net.minecraft.item.ItemStack;

public interface IElectricItem
{
    boolean canProvideEnergy(ItemStack stack);

    double getMaxCharge(ItemStack stack);

    int getTier(ItemStack stack);

    double getTransferLimit(ItemStack stack);
}
