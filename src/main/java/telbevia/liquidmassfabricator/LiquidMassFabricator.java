/*
 * Mod entry point that wires the liquid-matter machines into Forge and IC2 Classic. During preInit
 * it registers the matter fluids, hooks the sided proxy onto the event bus, loads the config and
 * registers itself as the GUI handler. During postInit it rebuilds the shared UuIndex in a fixed
 * order: clear, load scan values, add every recipe resolver, then build. The four machine blocks
 * call player.openGui with one of the GUI_ID constants and their own coordinates. Forge then calls
 * back into getServerGuiElement or getClientGuiElement, which pair each ID with a container or
 * screen for the matching tile entity.
 */
package telbevia.liquidmassfabricator;

import ic2.api.recipe.Recipes;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.SidedProxy;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.network.IGuiHandler;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import telbevia.liquidmassfabricator.client.gui.GuiLiquidMatterGenerator;
import telbevia.liquidmassfabricator.client.gui.GuiReplicator;
import telbevia.liquidmassfabricator.client.gui.GuiTemplateStorage;
import telbevia.liquidmassfabricator.client.gui.GuiUuScanner;
import telbevia.liquidmassfabricator.container.ContainerLiquidMatterGenerator;
import telbevia.liquidmassfabricator.container.ContainerReplicator;
import telbevia.liquidmassfabricator.container.ContainerTemplateStorage;
import telbevia.liquidmassfabricator.container.ContainerUuScanner;
import telbevia.liquidmassfabricator.fluids.MatterFluids;
import telbevia.liquidmassfabricator.proxy.CommonProxy;
import telbevia.liquidmassfabricator.tile.TileEntityLiquidMatterGenerator;
import telbevia.liquidmassfabricator.tile.TileEntityReplicator;
import telbevia.liquidmassfabricator.tile.TileEntityTemplateStorage;
import telbevia.liquidmassfabricator.tile.TileEntityUuScanner;
import telbevia.liquidmassfabricator.util.IHasModel;
import telbevia.liquidmassfabricator.util.ModConfig;
import telbevia.liquidmassfabricator.uu.ForgeCraftingResolver;
import telbevia.liquidmassfabricator.uu.IC2ClassicCraftingResolver;
import telbevia.liquidmassfabricator.uu.IC2MachineRecipeResolver;
import telbevia.liquidmassfabricator.uu.UuIndex;
import telbevia.liquidmassfabricator.uu.VanillaCraftingResolver;
import telbevia.liquidmassfabricator.uu.VanillaSmeltingResolver;

/**
 * The DEPENDS string uses Forge's required-after syntax, so the mod will not load unless both ic2
 * and ic2-classic-spmod are present and loaded before it.
 */
@Mod(modid=LiquidMassFabricator.MODID, name=LiquidMassFabricator.MODNAME, version = LiquidMassFabricator.MODVERSION, dependencies=LiquidMassFabricator.DEPENDS)
public class LiquidMassFabricator implements IGuiHandler {
    /**
     * This logger is created with a fixed name when the class loads, so it can be used at any
     * time; the separate logger field below is only set once preInit runs.
     */
    public static final Logger log = LogManager.getLogger("LiquidMassFabricator");

    public static final String MODID = "liquidmassfabricator"; 
    public static final String MODNAME = "Liquid Mass Fabricator";
    public static final String MODVERSION = "1.2.2";
    public static final String DEPENDS = "required-after:ic2;required-after:ic2-classic-spmod";


    public static SimpleNetworkWrapper NETWORK;
    /**
     * A static list shared by the whole mod, created empty at class load; nothing in this class
     * adds to it.
     */
    public static List<IHasModel> itemsAndBlocks = new ArrayList<IHasModel>();

    
    /**
     * Forge injects the ClientProxy class on the client and CommonProxy on a dedicated server, so
     * these strings must stay equal to the fully qualified class names.
     */
    @SidedProxy(
    		clientSide="telbevia.liquidmassfabricator.proxy.ClientProxy",
    		serverSide="telbevia.liquidmassfabricator.proxy.CommonProxy"
    )
    public static CommonProxy proxy;
    
    /**
     * Forge fills this with the loaded mod object; the blocks pass it to openGui so that the GUI
     * request reaches the handler registered in preInit.
     */
    @Mod.Instance
    public static LiquidMassFabricator instance;

    
    /**
     * This stays null until preInit assigns the mod log from the event, so code that runs earlier
     * must use log instead.
     */
    public static Logger logger;

    /**
     * Each block opens exactly one of these IDs, and both GUI handler methods test the same
     * values; changing one here changes it for the block and for the handler together.
     */
    public static final int GUI_ID_TEMPLATE_STORAGE = 1;
    public static final int GUI_ID_LIQUID_MATTER_GENERATOR = 2;
    public static final int GUI_ID_UU_SCANNER = 3;
    public static final int GUI_ID_REPLICATOR = 4;

    public LiquidMassFabricator() {
		// Registers this mod object itself, which is separate from the proxy registration done in
		// preInit.
		MinecraftForge.EVENT_BUS.register(this);
    }

	
    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event)
    {
		// Steps run in this order: the mod log, the fluids, proxy registration and preInit, then
		// config loading from the config directory, and last GUI handler registration.
		logger = event.getModLog();
		MatterFluids.registerFluids();
		MinecraftForge.EVENT_BUS.register(proxy);
		proxy.preInit(event);
        ModConfig.init(event.getModConfigurationDirectory());
		// Passing this object as both the mod and the handler is what lets player.openGui calls
		// from the blocks reach getServerGuiElement and getClientGuiElement.
		NetworkRegistry.INSTANCE.registerGuiHandler(this, this);
    }

    @Mod.EventHandler
    public void init(FMLInitializationEvent e)
    {
		proxy.init(e);
    }

    @Mod.EventHandler
    public void postInit(FMLPostInitializationEvent e)
    {
		// The proxy's postInit runs before the UU index is rebuilt. Postinit comes after every
		// mod's init phase, so the recipe registries read by the resolvers below are already
		// filled.
		proxy.postInit(e);
        // Emptying the index first means build works only from the scan values and resolvers added
        // in this method.
        UuIndex.instance.clear();


        // Scan values are loaded before any resolver is added.
        UuIndex.instance.loadScanValues();


        // vanilla
        UuIndex.instance.addResolver(new VanillaCraftingResolver());
        UuIndex.instance.addResolver(new VanillaSmeltingResolver());

        // forge generic
        UuIndex.instance.addResolver(new ForgeCraftingResolver());

        // Electric Machines
        UuIndex.instance.addResolver(new IC2MachineRecipeResolver(Recipes.macerator));
        UuIndex.instance.addResolver(new IC2MachineRecipeResolver(Recipes.extractor));
        UuIndex.instance.addResolver(new IC2MachineRecipeResolver(Recipes.compressor));
        UuIndex.instance.addResolver(new IC2MachineRecipeResolver(Recipes.centrifuge));
        UuIndex.instance.addResolver(new IC2MachineRecipeResolver(Recipes.blockcutter));

        // Recycler
        UuIndex.instance.addResolver(new IC2MachineRecipeResolver(Recipes.recycler));

        // Metal Former
        UuIndex.instance.addResolver(new IC2MachineRecipeResolver(Recipes.metalformerExtruding));
        UuIndex.instance.addResolver(new IC2MachineRecipeResolver(Recipes.metalformerCutting));
        UuIndex.instance.addResolver(new IC2MachineRecipeResolver(Recipes.metalformerRolling));

        // Fluid Machines
        UuIndex.instance.addResolver(new IC2MachineRecipeResolver(Recipes.oreWashing));

        // IC2 Classic
        UuIndex.instance.addResolver(new IC2ClassicCraftingResolver());

        // Build is called last, after every resolver has been registered.
        UuIndex.instance.build();
    }

    // Handler für Server-seitige GUI-Elemente
    @Override
    public Object getServerGuiElement(int ID, EntityPlayer player, World world, int x, int y, int z) {
        // The tile is looked up at the coordinates passed to openGui. A branch only matches when
        // both the ID and the tile class agree. For example, ID 3 with a TileEntityUuScanner at
        // that spot yields a ContainerUuScanner. An unknown ID, a missing tile or a tile of
        // another class falls through to null.
        TileEntity te = world.func_175625_s(new BlockPos(x, y, z));

        if (ID == GUI_ID_LIQUID_MATTER_GENERATOR && te instanceof TileEntityLiquidMatterGenerator) {
            return new ContainerLiquidMatterGenerator(player.field_71071_by, (TileEntityLiquidMatterGenerator) te);
        }
        if (ID == GUI_ID_UU_SCANNER && te instanceof TileEntityUuScanner) {
            return new ContainerUuScanner(player.field_71071_by, (TileEntityUuScanner) te);
        }
        if (ID == GUI_ID_TEMPLATE_STORAGE && te instanceof TileEntityTemplateStorage) {
            return new ContainerTemplateStorage(player.field_71071_by, (TileEntityTemplateStorage) te);
        }
        if (ID == GUI_ID_REPLICATOR && te instanceof TileEntityReplicator) {
            return new ContainerReplicator(player.field_71071_by, (TileEntityReplicator) te);
        }

        return null;
    }

    // Handler für Client-seitige GUI-Elemente
    @Override
    public Object getClientGuiElement(int ID, EntityPlayer player, World world, int x, int y, int z) {
        // This mirrors the server method ID for ID, so each container created there has its
        // matching screen here. The one difference is the replicator screen, which is built from
        // the tile alone, without the player inventory.
        TileEntity te = world.func_175625_s(new BlockPos(x, y, z));

        if (ID == GUI_ID_LIQUID_MATTER_GENERATOR && te instanceof TileEntityLiquidMatterGenerator) {
            return new GuiLiquidMatterGenerator(player.field_71071_by, (TileEntityLiquidMatterGenerator) te);
        }
        if (ID == GUI_ID_UU_SCANNER && te instanceof TileEntityUuScanner) {
            return new GuiUuScanner(player.field_71071_by, (TileEntityUuScanner) te);
        }
        if (ID == GUI_ID_TEMPLATE_STORAGE && te instanceof TileEntityTemplateStorage) {
            return new GuiTemplateStorage(player.field_71071_by, (TileEntityTemplateStorage) te);
        }
        if (ID == GUI_ID_REPLICATOR && te instanceof TileEntityReplicator) {
            return new GuiReplicator((TileEntityReplicator) te);
        }

        return null;
    }
}
