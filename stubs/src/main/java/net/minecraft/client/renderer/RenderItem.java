// Stand-in for the host (Minecraft): item rendering in GUIs; it does nothing. Not the real product.
package net.minecraft.client.renderer;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.item.ItemStack;

public class RenderItem
{
    public void func_180450_b(ItemStack stack, int x, int y)
    {
    }

    public void func_180453_a(FontRenderer font, ItemStack stack, int x, int y, String text)
    {
    }
}
