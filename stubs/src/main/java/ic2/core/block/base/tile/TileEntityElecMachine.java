// Stand-in for the host (IC2 Classic): base of IC2 machines that take EU: energy buffer, max input and tier. Not the real product.
package ic2.core.block.base.tile;

import ic2.api.energy.tile.IEnergySink;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumFacing;

public class TileEntityElecMachine extends TileEntityBlock implements IEnergySink
{
    public int energy;
    public int maxEnergy;
    public int maxInput;
    public int tier;

    /** A machine with that many slots taking packets up to maxInput EU; buffers one such packet by default. */
    public TileEntityElecMachine(int slots, int maxInput)
    {
        super(slots);
        this.maxInput = maxInput;
        this.maxEnergy = maxInput;
        this.tier = tierFor(maxInput);
    }

    /** The lowest tier whose voltage (8*4^tier EU) covers the given packet size. */
    public static int tierFor(double packet)
    {
        int tier = 0;
        while (8.0D * Math.pow(4.0D, tier) < packet)
        {
            tier++;
        }
        return tier;
    }

    @Override
    public double getDemandedEnergy()
    {
        return Math.max(0, maxEnergy - energy);
    }

    @Override
    public int getSinkTier()
    {
        return tier;
    }

    @Override
    public double injectEnergy(EnumFacing directionFrom, double amount, double voltage)
    {
        int taken = (int) Math.min(amount, getDemandedEnergy());
        energy += taken;
        return amount - taken;
    }

    /** A machine gives out no energy. */
    public double getOfferedEnergy()
    {
        return 0.0D;
    }

    public void drawEnergy(double amount)
    {
    }

    public int getSourceTier()
    {
        return 0;
    }

    @Override
    public NBTTagCompound func_189515_b(NBTTagCompound tag)
    {
        super.func_189515_b(tag);
        tag.func_74768_a("energy", energy);
        return tag;
    }

    @Override
    public void func_145839_a(NBTTagCompound tag)
    {
        super.func_145839_a(tag);
        energy = tag.func_74762_e("energy");
    }
}
