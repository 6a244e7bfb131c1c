// Stand-in for the host (IC2 Classic): an electric item (battery or tool) whose charge lives in its NBT. Not the real product.
package ic2.core.item.standin;

import ic2.api.item.IElectricItem;

import net.minecraft.item.ItemStack;

public class ItemElectricStandIn extends ItemStandIn implements IElectricItem
{
    private final double maxCharge;
    private final int tier;
    private final double transferLimit;
    private final boolean providesEnergy;

    public ItemElectricStandIn(String name, double maxCharge, int tier, double transferLimit, boolean providesEnergy)
    {
        super(name);
        this.maxCharge = maxCharge;
        this.tier = tier;
        this.transferLimit = transferLimit;
        this.providesEnergy = providesEnergy;
        func_77625_d(1);
    }

    @Override
    public boolean canProvideEnergy(ItemStack stack)
    {
        return providesEnergy;
    }

    @Override
    public double getMaxCharge(ItemStack stack)
    {
        return maxCharge;
    }

    @Override
    public int getTier(ItemStack stack)
    {
        return tier;
    }

    @Override
    public double getTransferLimit(ItemStack stack)
    {
        return transferLimit;
    }
}
