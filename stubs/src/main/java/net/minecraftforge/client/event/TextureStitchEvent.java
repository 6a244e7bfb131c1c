// Stand-in for the host (Forge): fired around stitching a texture atlas; Pre lets mods register sprites. Not the real product.
package net.minecraftforge.client.event;

import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraftforge.fml.common.eventhandler.Event;

public class TextureStitchEvent extends Event
{
    private final TextureMap map;

    public TextureStitchEvent(TextureMap map)
    {
        this.map = map;
    }

    public TextureMap getMap()
    {
        return map;
    }

    public static class Pre extends TextureStitchEvent
    {
        public Pre(TextureMap map)
        {
            super(map);
        }
    }
}
