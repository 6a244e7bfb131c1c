package telbevia.liquidmassfabricator.proxy;

import net.minecraft.item.Item;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

import telbevia.liquidmassfabricator.network.NetworkHandler;
import telbevia.liquidmassfabricator.util.LiquidMassFabricatorRecipes;
import telbevia.liquidmassfabricator.util.Registry;

/**
 * Server-side proxy — blocks, items, tiles and packets. ClientProxy adds the client part.
 */
public class CommonProxy {

    /**
     * Registers blocks and items, tile ids and the network channel's packets. Each of these must
     * run only once.
     */
    public void preInit(FMLPreInitializationEvent e) {
        Registry.init();
        Registry.registerTiles();
        NetworkHandler.init();
    }

    public void init(FMLInitializationEvent e) {
        LiquidMassFabricatorRecipes.init();
    }

    public void postInit(FMLPostInitializationEvent e) {
    }

    /**
     * Models exist only on the client, so a server registers none.
     */
    public void registerItemRenderer(Item item, int meta, String id) {
    }
}
