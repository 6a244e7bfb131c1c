/*
 * Creates this mod's four machine blocks and four items as static constants, then hands them to
 * IC2 and Forge in two separate steps. The constants are built when the class is first touched,
 * which also happens when the recipe class reads them. init registers the items first and then
 * each block paired with its own ItemBlock class through IC2's createItem and createBlock.
 * registerTiles registers the four tile entity classes with Forge under the liquidmassfabricator
 * namespace.
 */
package telbevia.liquidmassfabricator.util;

import ic2.core.IC2;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.registry.GameRegistry;

import telbevia.liquidmassfabricator.blocks.BlockLiquidMatterGenerator;
import telbevia.liquidmassfabricator.blocks.BlockReplicator;
import telbevia.liquidmassfabricator.blocks.BlockTemplateStorage;
import telbevia.liquidmassfabricator.blocks.BlockUuScanner;
import telbevia.liquidmassfabricator.itemblock.ItemBlockLiquidMatterGenerator;
import telbevia.liquidmassfabricator.itemblock.ItemBlockReplicator;
import telbevia.liquidmassfabricator.itemblock.ItemBlockTemplateStorage;
import telbevia.liquidmassfabricator.itemblock.ItemBlockUUScaner;
import telbevia.liquidmassfabricator.items.ItemMatterCell;
import telbevia.liquidmassfabricator.items.ItemMatterCellEmpty;
import telbevia.liquidmassfabricator.items.ItemMemoryCrystal;
import telbevia.liquidmassfabricator.items.ItemRawMemoryCrystal;
import telbevia.liquidmassfabricator.tile.TileEntityLiquidMatterGenerator;
import telbevia.liquidmassfabricator.tile.TileEntityReplicator;
import telbevia.liquidmassfabricator.tile.TileEntityTemplateStorage;
import telbevia.liquidmassfabricator.tile.TileEntityUuScanner;

public class Registry {

    public static final BlockLiquidMatterGenerator liquidMatterGenerator = new BlockLiquidMatterGenerator("liquidMatterGenerator", LiquidMassFabricatorLang.liquidMatterGenerator);
    /**
     * The name string passed here is uuScaner, spelled differently from the field; that string,
     * not the field name, is what the block constructor receives.
     */
    public static final BlockUuScanner uuScanner = new BlockUuScanner("uuScaner",LiquidMassFabricatorLang.uuScaner);
    public static final BlockTemplateStorage templateStorage = new BlockTemplateStorage("templateStorage",LiquidMassFabricatorLang.templateStorage);
    public static final BlockReplicator replicator = new BlockReplicator("replicator",LiquidMassFabricatorLang.replicator);

    /**
     * The items argument matches the sprite sheet key added in Icons; crystalMemory passes 0 and
     * harmlessCrystalMemory passes 2 as the last argument.
     */
    public static final ItemMemoryCrystal crystalMemory = new ItemMemoryCrystal("crystalMemory","items",0);
    public static final ItemRawMemoryCrystal harmlessCrystalMemory = new ItemRawMemoryCrystal("harmlessCrystalMemory","items",2);
    public static final ItemMatterCellEmpty matterCellEmpty = new ItemMatterCellEmpty("matterCellEmpty");

    public static final ItemMatterCell matterCell = new ItemMatterCell("matterCell");

    /**
     * Items are created before blocks; each createBlock call also receives the ItemBlock class
     * used for that block's item form.
     */
    public static void init(){
        IC2.getInstance().createItem(matterCellEmpty);

        IC2.getInstance().createItem(matterCell);

        IC2.getInstance().createItem(harmlessCrystalMemory);
        IC2.getInstance().createItem(crystalMemory);

        IC2.getInstance().createBlock(liquidMatterGenerator, ItemBlockLiquidMatterGenerator.class);
        IC2.getInstance().createBlock(uuScanner, ItemBlockUUScaner.class);
        IC2.getInstance().createBlock(templateStorage, ItemBlockTemplateStorage.class);
        IC2.getInstance().createBlock(replicator, ItemBlockReplicator.class);
    }

    public static void registerTiles(){
        // Tile entities are saved under these ids, so changing a path string stops previously
        // saved ones from matching a registered class.
        GameRegistry.registerTileEntity(TileEntityLiquidMatterGenerator.class, new ResourceLocation("liquidmassfabricator","tileEntityLiquidMatterGenerator"));
        GameRegistry.registerTileEntity(TileEntityUuScanner.class, new ResourceLocation("liquidmassfabricator","TileEntityUuScanner"));
        GameRegistry.registerTileEntity(TileEntityTemplateStorage.class, new ResourceLocation("liquidmassfabricator","TileEntityTemplateStorage"));
        GameRegistry.registerTileEntity(TileEntityReplicator.class, new ResourceLocation("liquidmassfabricator","TileEntityReplicator"));
    }

}
