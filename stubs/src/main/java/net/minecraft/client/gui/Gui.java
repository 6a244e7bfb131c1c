// Stand-in for the host (Minecraft): base of screens and buttons; drawing does nothing. Not the real product.
package net.minecraft.client.gui;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public class Gui
{

    public void func_73729_b(int x, int y, int textureX, int textureY, int width, int height)
    {
    }

    public void func_175175_a(int x, int y, TextureAtlasSprite sprite, int width, int height)
    {
    }
}
