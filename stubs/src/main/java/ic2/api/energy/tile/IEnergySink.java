// Stand-in for the host (IC2 Classic): a tile that takes EU from the energy net. Not the real product.
package ic2.api.energy.tile;

import net.minecraft.util.EnumFacing;

public interface IEnergySink
{
    /** EU the sink still wants. */
    double getDemandedEnergy();

    /** Highest tier (voltage 8*4^tier EU) the sink takes. */
    int getSinkTier();

    /** Offers a packet; returns the EU that was not taken. */
    double injectEnergy(EnumFacing directionFrom, double amount, double voltage);
}
