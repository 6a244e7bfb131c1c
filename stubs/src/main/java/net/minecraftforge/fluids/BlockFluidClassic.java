// Stand-in for the host (Forge): a block of fluid whose "level" property is 0 for a source block. Not the real product.
package net.minecraftforge.fluids;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.PropertyInteger;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class BlockFluidClassic extends Block {
    public static final PropertyInteger LEVEL = PropertyInteger.func_177719_a("level", 0, 15);

    protected final Fluid definedFluid;

    public BlockFluidClassic(Fluid fluid, Material material) {
        super(material);
        this.definedFluid = fluid;
    }

    @Override
    protected BlockStateContainer func_180661_e() {
        return new BlockStateContainer(this, LEVEL);
    }

    public Fluid getFluid() {
        return definedFluid;
    }

    /** A source block (level 0) gives 1000 mB and, when doDrain, turns to air; anything else gives null. */
    @Nullable
    public FluidStack drain(World world, BlockPos pos, boolean doDrain) {
        IBlockState state = world.func_180495_p(pos);
        if (state.func_177230_c() != this || state.func_177229_b(LEVEL) != 0) {
            return null;
        }
        if (doDrain) {
            world.func_175698_g(pos);
        }
        return new FluidStack(definedFluid, 1000);
    }
}
