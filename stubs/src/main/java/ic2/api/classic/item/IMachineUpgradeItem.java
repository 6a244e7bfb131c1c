// Stand-in for the host (IC2 Classic): an upgrade item placed in a machine's upgrade slots. Not the real product.
package ic2.api.classic.item;

import ic2.api.classic.tile.IMachine;

import net.minecraft.item.ItemStack;

public interface IMachineUpgradeItem
{
    enum UpgradeType
    {
        ImportExport,
        RedstoneControl,
        MachineModifierA,
        MachineModifierB,
        Processing,
        Sounds
    }

    UpgradeType getType(ItemStack stack);

    /** Factor on the machine's work speed, per item in the stack. */
    double getProcessSpeedMultiplier(ItemStack stack, IMachine machine);

    /** Factor on the machine's energy use, per item in the stack. */
    double getEnergyDemandMultiplier(ItemStack stack, IMachine machine);

    /** Tiers added to the machine's input tier, per item in the stack. */
    int getExtraTier(ItemStack stack, IMachine machine);

    boolean useRedstoneInverter(ItemStack stack, IMachine machine);

    /** Called when the upgrade is (re)installed or the machine is loaded. */
    void onInstalling(ItemStack stack, IMachine machine);

    /** Called every machine tick while installed. */
    void onTick(ItemStack stack, IMachine machine);
}
