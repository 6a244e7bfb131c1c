// Stand-in for the host (Minecraft): a screen button (hit test; its label is drawn as a string). Not the real product.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

/**
 * This stub draws only the label, always in 0xE0E0E0, unlike Minecraft, which also draws the
 * button texture and greys the label when disabled or tints it when hovered.
 */
public class GuiButton extends Gui
{
    public int field_146127_k;
    public int x;
    public int y;
    public int width;
    public int height;
    public String displayString;
    public boolean enabled = true;
    public boolean visible = true;

    public GuiButton(int id, int x, int y, int width, int height, String text)
    {
        this.field_146127_k = id;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.displayString = text;
    }

    public void drawButton(Minecraft mc, int mouseX, int mouseY, float partialTicks)
    {
        if (visible)
        {
            mc.field_71466_p.func_78276_b(displayString, x + (width - mc.field_71466_p.func_78256_a(displayString)) / 2, y + (height - 8) / 2, 0xE0E0E0);
        }
    }

    public boolean mousePressed(Minecraft mc, int mouseX, int mouseY)
    {
        return enabled && visible && mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }
}
