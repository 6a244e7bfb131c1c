/*
 * Checks that one load of the mod leaves each of its registrations in place: the UU fluid with its
 * bucket, block and item block; the four machines and four items; tile ids, packet count, GUI
 * handler and two sounds; six advanced recipes and one smelting recipe; the config file and UU
 * index; and on the client the fluid's models and texture and the sprite sheets. Most checks look
 * an object up in a registry and compare it by identity with the mod's own reference, so a renamed
 * key or a second registration shows up here.
 */
package telbevia.liquidmassfabricator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ic2.api.classic.recipe.ClassicRecipes;
import ic2.api.classic.recipe.crafting.IAdvRecipe;
import ic2.core.platform.textures.Ic2Icons;

import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.FurnaceRecipes;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidUtil;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

import org.junit.jupiter.api.Test;

import telbevia.liquidmassfabricator.fluids.MatterFluids;
import telbevia.liquidmassfabricator.itemblock.ItemBlockTemplateStorage;
import telbevia.liquidmassfabricator.network.NetworkHandler;
import telbevia.liquidmassfabricator.tile.TileEntityReplicator;
import telbevia.liquidmassfabricator.tile.TileEntityUuScanner;
import telbevia.liquidmassfabricator.util.Registry;
import telbevia.liquidmassfabricator.uu.UuIndex;

class LoadingTest extends HostTest {

    private static ResourceLocation id(String path) {
        // Every key checked below lives under the mod's MODID namespace.
        return new ResourceLocation(LiquidMassFabricator.MODID, path);
    }

    @Test
    void loadingTheModRegistersEverythingItNeeds() throws Exception {
        // Fluid, its bucket, block and item block
        assertSame(MatterFluids.UU_LIQUID_MATTER, FluidRegistry.getFluid("uu_liquid_matter"));
        // A non-empty filled bucket shows the fluid was given a bucket form.
        assertFalse(FluidUtil.getFilledBucket(new FluidStack(MatterFluids.UU_LIQUID_MATTER, 1000)).func_190926_b());
        assertSame(MatterFluids.BLOCK_UU_LIQUID_MATTER, ForgeRegistries.BLOCKS.getValue(id("uu_liquid_matter_block")));
        assertSame(MatterFluids.ITEM_BLOCK_UU_LIQUID_MATTER, ForgeRegistries.ITEMS.getValue(id("uu_liquid_matter_block")));

        // Machines with their item blocks, and the items
        for (String name : new String[]{"liquidmattergenerator", "uuscaner", "templatestorage", "replicator"}) {
            // Each machine key must exist both as a block and as an item; the keys are used
            // exactly as registered.
            assertTrue(ForgeRegistries.BLOCKS.containsKey(id(name)), name);
            assertTrue(ForgeRegistries.ITEMS.containsKey(id(name)), name);
        }
        // The template storage's item is the ItemBlockTemplateStorage subclass, not a plain item
        // block.
        assertTrue(Item.func_150898_a(Registry.templateStorage) instanceof ItemBlockTemplateStorage);
        for (Item item : new Item[]{Registry.crystalMemory, Registry.harmlessCrystalMemory, Registry.matterCellEmpty, Registry.matterCell}) {
            // Looking each item up by its own registry name must return that same object.
            assertSame(item, ForgeRegistries.ITEMS.getValue(item.getRegistryName()));
        }

        // Tile ids, packets, GUI handler, sounds
        assertEquals(id("tileentityuuscanner"), TileEntity.func_190559_a(TileEntityUuScanner.class));
        assertEquals(id("tileentityreplicator"), TileEntity.func_190559_a(TileEntityReplicator.class));
        // Adding or removing a message type changes this count of 9.
        assertEquals(9, NetworkHandler.INSTANCE.getMessageTypes().size());
        // The mod instance itself serves as its GUI handler.
        assertSame(LiquidMassFabricator.instance, NetworkRegistry.INSTANCE.getGuiHandler(LiquidMassFabricator.instance));
        assertTrue(ForgeRegistries.SOUND_EVENTS.containsKey(id("matter_generator")));
        assertTrue(ForgeRegistries.SOUND_EVENTS.containsKey(id("matter_generator_accelerated")));

        // Recipes: six advanced recipes of this mod and the crystal's smelting
        Set<Item> outputs = new HashSet<Item>();
        // Collects the output item of every advanced recipe, then checks that the six made by this
        // mod are among them.
        for (IAdvRecipe recipe : ClassicRecipes.advCrafting.getRecipes()) {
            outputs.add(((IRecipe) recipe).func_77571_b().func_77973_b());
        }
        for (Item item : new Item[]{Item.func_150898_a(Registry.liquidMatterGenerator), Item.func_150898_a(Registry.uuScanner),
                Item.func_150898_a(Registry.templateStorage), Item.func_150898_a(Registry.replicator),
                Registry.harmlessCrystalMemory, Registry.matterCellEmpty}) {
            assertTrue(outputs.contains(item), item.toString());
        }
        // Smelting the harmless memory crystal yields the memory crystal.
        assertSame(Registry.crystalMemory,
                FurnaceRecipes.func_77602_a().func_151395_a(new ItemStack(Registry.harmlessCrystalMemory)).func_77973_b());

        // Config file with its default list, and the UU index built from the seed file
        File config = new File(CONFIG_DIR, "ic2/liquidmassfabricator.cfg");
        // CONFIG_DIR is a fresh temp directory, so the text read here is what loading wrote, and
        // it must hold this default entry.
        assertTrue(new String(Files.readAllBytes(config.toPath()), "UTF-8").contains("ic2:itemmisc@202"));
        // A finite value for field_151042_j shows the index was built from the seed file.
        assertTrue(Double.isFinite(UuIndex.instance.get(new ItemStack(Items.field_151042_j))));

        // Client: models, the fluid's texture and the five sprite sheets
        assertTrue(ModelLoader.STATE_MAPPERS.containsKey(MatterFluids.BLOCK_UU_LIQUID_MATTER));
        assertTrue(ModelLoader.MESH_DEFINITIONS.containsKey(MatterFluids.ITEM_BLOCK_UU_LIQUID_MATTER));
        // The fluid's still texture is registered under the mod's namespace.
        assertTrue(Minecraft.func_71410_x().func_147117_R().sprites.containsKey("liquidmassfabricator:fluids/uumatter_still"));
        // The shared items sheet has 16 textures and each of the four machine sheets 12.
        assertEquals(16, Ic2Icons.getTextures("items").length);
        for (String sheet : new String[]{"liquidmattergenerator", "uuscanner", "templatestorage", "replicator"}) {
            assertEquals(12, Ic2Icons.getTextures(sheet).length, sheet);
        }
    }
}
