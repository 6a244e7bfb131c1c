// Stand-in for the host (IC2 Classic): redstone inverter upgrade (RedstoneControl). Not the real product.
package ic2.core.item.upgrades;

import ic2.api.classic.tile.IMachine;

import net.minecraft.item.ItemStack;

public class ItemUpgradeRedstoneInverter extends ItemUpgradeStandIn
{
    public ItemUpgradeRedstoneInverter()
    {
        super("upgraderedstoneinverter", UpgradeType.RedstoneControl);
    }

    @Override
    public boolean useRedstoneInverter(ItemStack stack, IMachine machine)
    {
        return true;
    }
}
