// Stand-in for the host (IC2 Classic): efficiency upgrade (Processing): energy use x0.5 per item. Not the real product.
package ic2.core.item.upgrades;

import ic2.api.classic.tile.IMachine;

import net.minecraft.item.ItemStack;

public class ItemUpgradeEfficiency extends ItemUpgradeStandIn
{
    public static final double ENERGY = 0.5D;

    public ItemUpgradeEfficiency()
    {
        super("upgradeefficiency", UpgradeType.Processing);
    }

    @Override
    public double getEnergyDemandMultiplier(ItemStack stack, IMachine machine)
    {
        return ENERGY;
    }
}
