// Stand-in for the host (Minecraft): records the item model variants registered. Not the real product.
package net.minecraft.client.renderer.block.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.item.Item;
import net.minecraft.util.ResourceLocation;

/**
 * Collects every model location registered for each item, appended in call order, with duplicates
 * kept.
 */
public class ModelBakery
{
    public static final Map<Item, List<ResourceLocation>> ITEM_VARIANTS = new HashMap<Item, List<ResourceLocation>>();

    public static void registerItemVariants(Item item, ResourceLocation... names)
    {
        List<ResourceLocation> list = ITEM_VARIANTS.get(item);
        if (list == null)
        {
            list = new ArrayList<ResourceLocation>();
            ITEM_VARIANTS.put(item, list);
        }
        list.addAll(Arrays.asList(names));
    }
}
