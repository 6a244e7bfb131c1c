/*
 * Sets up client rendering for the liquid UU-matter fluid and its item. After the shared pre-init,
 * the instance is registered on the Forge event bus so its instance handlers receive IC2 sprite
 * reloads and pre-stitch texture events. The static model handler is picked up through the
 * class-level subscriber annotation instead. Model wiring for the fluid block and its item happens
 * only when the matching MatterFluids fields are non-null, so a missing fluid just skips that
 * setup.
 */
package telbevia.liquidmassfabricator.proxy;

import ic2.core.platform.textures.Ic2Icons;

import net.minecraft.client.renderer.block.model.ModelBakery;
import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.client.renderer.block.statemap.StateMap;
import net.minecraft.item.Item;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.client.event.TextureStitchEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fluids.BlockFluidClassic;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import telbevia.liquidmassfabricator.fluids.MatterFluids;
import telbevia.liquidmassfabricator.util.Icons;

/**
 * Client-side proxy — sprites, model registration.
 */
@SideOnly(Side.CLIENT)
@Mod.EventBusSubscriber(Side.CLIENT)
public class ClientProxy extends CommonProxy {

    @Override
    public void preInit(FMLPreInitializationEvent e) {
        // The shared pre-initialization runs first, then this instance joins the event bus;
        // without the register call, onIconLoad and onTextureStitch, being non-static, would never
        // receive events.
        super.preInit(e);
        MinecraftForge.EVENT_BUS.register(this);
    }

    /**
     * Register block/item models
     */
    @SubscribeEvent
    public static void registerModels(ModelRegistryEvent event) {

        // Ignore the fluid level property so no per-level block variants are needed
        if (MatterFluids.BLOCK_UU_LIQUID_MATTER != null) {
            net.minecraftforge.client.model.ModelLoader.setCustomStateMapper(
                    MatterFluids.BLOCK_UU_LIQUID_MATTER,
                    new StateMap.Builder()
                            .func_178442_a(BlockFluidClassic.LEVEL)
                            .func_178441_a()
            );
        }

        if (MatterFluids.ITEM_BLOCK_UU_LIQUID_MATTER != null) {

            // One shared location, the "fluid" variant of the uu_liquid_matter_block resource,
            // serves both registration steps below.
            ModelResourceLocation fluidItemLocation =
                    new ModelResourceLocation(
                            "liquidmassfabricator:uu_liquid_matter_block",
                            "fluid"
                    );

            // Declaring the variant makes the model loader load and bake that model; the mesh
            // definition alone only points at a location.
            ModelBakery.registerItemVariants(
                    MatterFluids.ITEM_BLOCK_UU_LIQUID_MATTER,
                    fluidItemLocation
            );

            // The lambda ignores the stack, so every metadata and NBT form of the item renders
            // with the same fluid model.
            net.minecraftforge.client.model.ModelLoader.setCustomMeshDefinition(
                    MatterFluids.ITEM_BLOCK_UU_LIQUID_MATTER,
                    stack -> fluidItemLocation
            );
        }
    }

    /* ==================== ICON LOAD EVENT ==================== */
    @SubscribeEvent
    public void onIconLoad(Ic2Icons.SpriteReloadEvent event) {
        // Delegates to Icons so its sprites are refreshed each time IC2 reloads its sprite set.
        Icons.loadSprites();
    }

    /* ==================== ITEM RENDERER HELPER ==================== */
    @Override
    public void registerItemRenderer(Item item, int meta, String id) {
        // Binds the given metadata of the item to variant id of the model named after the item's
        // registry name; for example, id "inventory" selects the inventory variant of that item's
        // model.
        net.minecraftforge.client.model.ModelLoader.setCustomModelResourceLocation(
                item, meta,
                new ModelResourceLocation(item.getRegistryName(), id)
        );
    }

    @SubscribeEvent
    public void onTextureStitch(TextureStitchEvent.Pre event) {
        // Adds the fluid's still and flowing textures to the atlas before it is stitched; a null
        // location is skipped rather than passed on.
        if (MatterFluids.UU_LIQUID_MATTER != null) {
            ResourceLocation still = MatterFluids.UU_LIQUID_MATTER.getStill();
            ResourceLocation flow = MatterFluids.UU_LIQUID_MATTER.getFlowing();
            if (still != null) event.getMap().func_174942_a(still);
            if (flow != null) event.getMap().func_174942_a(flow);
        }
    }
}
