// Stand-in for the host (IC2 Classic): the registry of sprite sheets. Not the real product.
package ic2.core.platform.textures;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraftforge.fml.common.eventhandler.Event;

public class Ic2Icons
{
    private static final Map<String, Sprites.SpriteData> SHEETS = new LinkedHashMap<String, Sprites.SpriteData>();
    private static final Map<String, TextureAtlasSprite[]> TEXTURES = new LinkedHashMap<String, TextureAtlasSprite[]>();
    private static final List<Sprites.TextureEntry> ENTRIES = new ArrayList<Sprites.TextureEntry>();

    /** Adds (or replaces) a sheet and cuts it into width*height sprites. */
    public static void addSprite(Sprites.SpriteData data)
    {
        TextureAtlasSprite[] sprites = new TextureAtlasSprite[data.info.getCount()];
        for (int i = 0; i < sprites.length; i++)
        {
            sprites[i] = new TextureAtlasSprite(data.texture + "#" + i);
        }
        SHEETS.put(data.name, data);
        TEXTURES.put(data.name, sprites);
    }

    public static void addTextureEntry(Sprites.TextureEntry entry)
    {
        ENTRIES.add(entry);
    }

    /** The sprites of the named sheet (empty if no such sheet was added). */
    public static TextureAtlasSprite[] getTextures(String name)
    {
        TextureAtlasSprite[] sprites = TEXTURES.get(name);
        return sprites == null ? new TextureAtlasSprite[0] : sprites;
    }

    public static Sprites.SpriteData getSheet(String name)
    {
        return SHEETS.get(name);
    }

    /** Fired when IC2 (re)loads its sprites; mods add their sheets in response. */
    public static class SpriteReloadEvent extends Event
    {
    }
}
