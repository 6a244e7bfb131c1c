// Stand-in for the host (IC2 Classic): overclocker upgrade (MachineModifierA): speed x2, energy use x1.5 per item. Not the real product.
package ic2.core.item.upgrades;

import ic2.api.classic.tile.IMachine;

import net.minecraft.item.ItemStack;

public class ItemUpgradeOverclocker extends ItemUpgradeStandIn
{
    public static final double SPEED = 2.0D;
    public static final double ENERGY = 1.5D;

    public ItemUpgradeOverclocker()
    {
        super("upgradeoverclocker", UpgradeType.MachineModifierA);
    }

    @Override
    public double getProcessSpeedMultiplier(ItemStack stack, IMachine machine)
    {
        return SPEED;
    }

    @Override
    public double getEnergyDemandMultiplier(ItemStack stack, IMachine machine)
    {
        return ENERGY;
    }
}
