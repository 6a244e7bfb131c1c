// Stand-in for the host (IC2 Classic): base of the stand-in machine upgrades; neutral unless a subclass says otherwise. Not the real product.
package ic2.core.item.upgrades;

import ic2.api.classic.item.IMachineUpgradeItem;
import ic2.api.classic.tile.IMachine;
import ic2.core.item.standin.ItemStandIn;

import net.minecraft.item.ItemStack;

public abstract class ItemUpgradeStandIn extends ItemStandIn implements IMachineUpgradeItem
{
    private final UpgradeType type;

    protected ItemUpgradeStandIn(String name, UpgradeType type)
    {
        super(name);
        this.type = type;
    }

    @Override
    public UpgradeType getType(ItemStack stack)
    {
        return type;
    }

    @Override
    public double getProcessSpeedMultiplier(ItemStack stack, IMachine machine)
    {
        return 1.0D;
    }

    @Override
    public double getEnergyDemandMultiplier(ItemStack stack, IMachine machine)
    {
        return 1.0D;
    }

    @Override
    public int getExtraTier(ItemStack stack, IMachine machine)
    {
        return 0;
    }

    @Override
    public boolean useRedstoneInverter(ItemStack stack, IMachine machine)
    {
        return false;
    }

    @Override
    public void onInstalling(ItemStack stack, IMachine machine)
    {
    }

    @Override
    public void onTick(ItemStack stack, IMachine machine)
    {
    }
}
