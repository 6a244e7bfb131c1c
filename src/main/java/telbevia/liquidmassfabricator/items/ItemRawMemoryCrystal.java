/*
 * A plain item with one variant whose sprite is entry id of the icon sheet named spriteName.
 * Unlike ItemMemoryCrystal it has no tooltip and no client-only texture method, and its
 * constructor passes 64 where that class passes 1.
 */
package telbevia.liquidmassfabricator.items;

import ic2.core.IC2;
import ic2.core.platform.textures.Ic2Icons;
import ic2.core.platform.textures.obj.IStaticTexturedItem;

import java.util.Arrays;
import java.util.List;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.item.Item;

public class ItemRawMemoryCrystal extends Item implements IStaticTexturedItem {

    private final int id;
    private final String spriteName;

    public ItemRawMemoryCrystal(String name, String spriteName, int id) {
        this.id = id;
        this.spriteName = spriteName;
        func_77655_b(name);
        func_77637_a(IC2.tabIC2);
        func_77625_d(64);
    }

    @Override
    public List<Integer> getValidVariants() {
        return Arrays.asList(0);
    }

    @Override
    public TextureAtlasSprite getTexture(int i) {
        return Ic2Icons.getTextures(spriteName)[id];
    }
}
