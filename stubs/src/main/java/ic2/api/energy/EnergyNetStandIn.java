// Stand-in for the host (IC2 Classic): the host side of the energy net, feeding one sink. Not the real product.
package ic2.api.energy;

import ic2.api.energy.tile.IEnergySink;

import net.minecraft.util.EnumFacing;

public final class EnergyNetStandIn
{
    private EnergyNetStandIn()
    {
    }

    /** EU per packet at a tier: 8 * 4^tier. */
    public static double voltage(int tier)
    {
        return 8.0D * Math.pow(4.0D, Math.max(0, tier));
    }

    /**
     * Offers amount EU to the sink from that side, in packets no larger than its tier's voltage and
     * never more than it demands. Returns the EU that was not taken.
     */
    public static double offer(IEnergySink sink, EnumFacing side, double amount)
    {
        double left = amount;
        while (left > 0.0D)
        {
            double demand = sink.getDemandedEnergy();
            if (demand <= 0.0D)
            {
                break;
            }
            double voltage = voltage(sink.getSinkTier());
            double packet = Math.min(left, Math.min(demand, voltage));
            double taken = packet - sink.injectEnergy(side, packet, voltage);
            if (taken <= 0.0D)
            {
                break;
            }
            left -= taken;
        }
        return Math.max(0.0D, left);
    }
}
