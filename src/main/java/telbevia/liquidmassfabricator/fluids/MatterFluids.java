/*
 * Defines the UU liquid matter fluid, then registers it along with its block and that block's item
 * through Forge registry events. The block handler registers the fluid first, then builds the
 * block and links it back to the fluid. The item handler needs the block to exist already, so it
 * depends on Forge firing block registration before item registration.
 */
package telbevia.liquidmassfabricator.fluids;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fluids.BlockFluidClassic;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

@Mod.EventBusSubscriber(modid = "liquidmassfabricator")
public class MatterFluids {
	/**
	 * The still and flowing textures use the same resource.
	 */
	public static final Fluid UU_LIQUID_MATTER = new Fluid("uu_liquid_matter",
			new ResourceLocation("liquidmassfabricator", "fluids/uumatter_still"),
			new ResourceLocation("liquidmassfabricator", "fluids/uumatter_still")).setDensity(1000).setViscosity(1000)
			.setTemperature(300);

	public static BlockFluidClassic BLOCK_UU_LIQUID_MATTER;
	public static Item ITEM_BLOCK_UU_LIQUID_MATTER;

	public static void registerFluids() {
		// The guard makes repeated calls harmless: the fluid and its bucket are added only once.
		if (!FluidRegistry.isFluidRegistered(UU_LIQUID_MATTER)) {
			FluidRegistry.registerFluid(UU_LIQUID_MATTER);
			System.out
					.println("[UU-MATTER] Fluid registered: " + FluidRegistry.isFluidRegistered("uu_liquid_matter"));
			System.out.println("[UU-MATTER] Fluid object: " + FluidRegistry.getFluid("uu_liquid_matter"));
			FluidRegistry.addBucketForFluid(UU_LIQUID_MATTER);
		}
	}

	@SubscribeEvent
	public static void registerBlocks(RegistryEvent.Register<Block> event) {
		// The fluid must be registered before the block is built, since the block is made from it.
		registerFluids();
		BLOCK_UU_LIQUID_MATTER = new BlockUULiquidMatter(UU_LIQUID_MATTER);
		UU_LIQUID_MATTER.setBlock(BLOCK_UU_LIQUID_MATTER);
		event.getRegistry().register(BLOCK_UU_LIQUID_MATTER);
	}

	@SubscribeEvent
	public static void registerItems(RegistryEvent.Register<Item> event) {
		// If the block handler has not run, no item is registered.
		if (BLOCK_UU_LIQUID_MATTER != null) {
			ITEM_BLOCK_UU_LIQUID_MATTER = new ItemBlockUULiquidMatter(BLOCK_UU_LIQUID_MATTER)
					.setRegistryName(BLOCK_UU_LIQUID_MATTER.getRegistryName());
			event.getRegistry().register(ITEM_BLOCK_UU_LIQUID_MATTER);
		}
	}
}
