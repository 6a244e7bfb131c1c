// Stand-in for the host (Minecraft): texture binding; it does nothing. Not the real product.
package net.minecraft.client.renderer.texture;

import net.minecraft.util.ResourceLocation;

public class TextureManager
{
    public void func_110577_a(ResourceLocation texture)
    {
    }
}
