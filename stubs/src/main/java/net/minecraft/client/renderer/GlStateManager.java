// Stand-in for the host (Minecraft): GL state calls; they do nothing. Not the real product.
package net.minecraft.client.renderer;

public class GlStateManager
{
    public static void func_179131_c(float red, float green, float blue, float alpha)
    {
    }

    public static void func_179094_E()
    {
    }

    public static void func_179121_F()
    {
    }
}
