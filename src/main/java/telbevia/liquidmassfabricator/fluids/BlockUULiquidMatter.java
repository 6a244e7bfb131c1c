/*
 * Fluid block for the UU liquid matter fluid, made with water material and placed in the IC2
 * creative tab under a fixed name.
 */
package telbevia.liquidmassfabricator.fluids;

import ic2.core.IC2;

import net.minecraft.block.material.Material;
import net.minecraftforge.fluids.BlockFluidClassic;
import net.minecraftforge.fluids.Fluid;

public class BlockUULiquidMatter extends BlockFluidClassic {
	public BlockUULiquidMatter(Fluid fluid) {
		super(fluid, Material.field_151586_h);
		func_149663_c("uu_liquid_matter_block");
		setRegistryName("uu_liquid_matter_block");
		func_149647_a(IC2.tabIC2);
	}
}
