// Stand-in for the host (Forge): records the custom model registrations of blocks and items. Not the real product.
package net.minecraftforge.client.model;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.client.renderer.ItemMeshDefinition;
import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.client.renderer.block.statemap.IStateMapper;
import net.minecraft.item.Item;

public class ModelLoader
{
    public static final Map<Block, IStateMapper> STATE_MAPPERS = new HashMap<Block, IStateMapper>();
    public static final Map<Item, ItemMeshDefinition> MESH_DEFINITIONS = new HashMap<Item, ItemMeshDefinition>();
    /** Item -> metadata -> model location. */
    public static final Map<Item, Map<Integer, ModelResourceLocation>> MODEL_LOCATIONS = new HashMap<Item, Map<Integer, ModelResourceLocation>>();

    public static void setCustomStateMapper(Block block, IStateMapper mapper)
    {
        STATE_MAPPERS.put(block, mapper);
    }

    public static void setCustomMeshDefinition(Item item, ItemMeshDefinition mesh)
    {
        MESH_DEFINITIONS.put(item, mesh);
    }

    /**
     * Forge also registers the location as a variant of the item with ModelBakery; this stub only
     * records it.
     */
    public static void setCustomModelResourceLocation(Item item, int metadata, ModelResourceLocation model)
    {
        Map<Integer, ModelResourceLocation> byMeta = MODEL_LOCATIONS.get(item);
        if (byMeta == null)
        {
            byMeta = new HashMap<Integer, ModelResourceLocation>();
            MODEL_LOCATIONS.put(item, byMeta);
        }
        byMeta.put(metadata, model);
    }
}
