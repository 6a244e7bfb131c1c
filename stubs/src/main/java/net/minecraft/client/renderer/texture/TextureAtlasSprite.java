// Stand-in for the host (Minecraft): a named sprite of a texture atlas. Not the real product.
package net.minecraft.client.renderer.texture;

public class TextureAtlasSprite
{
    private final String name;

    public TextureAtlasSprite(String name)
    {
        this.name = name;
    }

    @Override
    public String toString()
    {
        return "TextureAtlasSprite{" + name + "}";
    }
}
