// Stand-in for the host (Minecraft): the block atlas; records the sprites registered in it. Not the real product.
package net.minecraft.client.renderer.texture;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.util.ResourceLocation;

public class TextureMap
{
    public static final ResourceLocation field_110575_b = new ResourceLocation("textures/atlas/blocks.png");

    /** Registered sprites by name ("dom:path"). */
    public final Map<String, TextureAtlasSprite> sprites = new LinkedHashMap<String, TextureAtlasSprite>();

    public TextureAtlasSprite func_174942_a(ResourceLocation location)
    {
        String name = location.toString();
        TextureAtlasSprite sprite = sprites.get(name);
        if (sprite == null)
        {
            sprite = new TextureAtlasSprite(name);
            sprites.put(name, sprite);
        }
        return sprite;
    }

    /** The registered sprite of that name, or null if none was registered. */
    public TextureAtlasSprite func_110572_b(String name)
    {
        return sprites.get(name);
    }
}
