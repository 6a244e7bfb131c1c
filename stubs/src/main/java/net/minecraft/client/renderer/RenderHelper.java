// Stand-in for the host (Minecraft): lighting switches; they do nothing. Not the real product.
package net.minecraft.client.renderer;

public class RenderHelper
{
    public static void func_74520_c()
    {
    }

    public static void func_74518_a()
    {
    }
}
