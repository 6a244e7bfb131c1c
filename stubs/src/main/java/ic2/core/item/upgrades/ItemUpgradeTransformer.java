// Stand-in for the host (IC2 Classic): transformer upgrade (MachineModifierB): +1 input tier per item. Not the real product.
package ic2.core.item.upgrades;

import ic2.api.classic.tile.IMachine;

import net.minecraft.item.ItemStack;

public class ItemUpgradeTransformer extends ItemUpgradeStandIn
{
    public ItemUpgradeTransformer()
    {
        super("upgradetransformer", UpgradeType.MachineModifierB);
    }

    @Override
    public int getExtraTier(ItemStack stack, IMachine machine)
    {
        return 1;
    }
}
