// Stand-in for the host (Minecraft): a screen with buttons, clicks, tooltips and settable shift/alt keys. Not the real product.
package net.minecraft.client.gui;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.item.ItemStack;

public class GuiScreen extends Gui
{
    /** Keys a run can hold down. */
    public static boolean shiftDown;
    public static boolean altDown;

    public Minecraft field_146297_k;
    public FontRenderer field_146289_q;
    protected List<GuiButton> field_146292_n = new ArrayList<GuiButton>();
    public int field_146294_l;
    public int field_146295_m;

    public static boolean func_146272_n()
    {
        return shiftDown;
    }

    public static boolean func_175283_s()
    {
        return altDown;
    }

    /** What opening the screen does: size it, clear its buttons, call initGui. */
    public void setWorldAndResolution(Minecraft mc, int width, int height)
    {
        this.field_146297_k = mc;
        this.field_146289_q = mc.field_71466_p;
        this.field_146294_l = width;
        this.field_146295_m = height;
        this.field_146292_n.clear();
        func_73866_w_();
    }

    public void func_73866_w_()
    {
    }

    public void func_73863_a(int mouseX, int mouseY, float partialTicks)
    {
        for (GuiButton button : new ArrayList<GuiButton>(field_146292_n))
        {
            button.drawButton(field_146297_k, mouseX, mouseY, partialTicks);
        }
    }

    public void func_146276_q_()
    {
    }

    /** Public entry for a run: a mouse click at (x, y) with the given button (0 left, 1 right). */
    public void mouseClick(int mouseX, int mouseY, int mouseButton) throws IOException
    {
        func_73864_a(mouseX, mouseY, mouseButton);
    }

    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException
    {
        if (mouseButton != 0)
        {
            return;
        }
        for (GuiButton button : new ArrayList<GuiButton>(field_146292_n))
        {
            if (button.mousePressed(field_146297_k, mouseX, mouseY))
            {
                func_146284_a(button);
            }
        }
    }

    protected void func_146284_a(GuiButton button) throws IOException
    {
    }

    protected void func_146285_a(ItemStack stack, int x, int y)
    {
        List<String> lines = new ArrayList<String>();
        lines.add(stack.func_82833_r());
        stack.func_77973_b().func_77624_a(stack, field_146297_k.field_71441_e, lines, ITooltipFlag.TooltipFlags.NORMAL);
        func_146283_a(lines, x, y);
    }

    protected void func_146279_a(String text, int x, int y)
    {
        func_146283_a(Arrays.asList(text), x, y);
    }

    protected void func_146283_a(List<String> lines, int x, int y)
    {
        drawHoveringText(lines, x, y, field_146289_q);
    }

    /** A tooltip: its lines are recorded by the font renderer like drawn strings. */
    protected void drawHoveringText(List<String> lines, int x, int y, FontRenderer font)
    {
        for (String line : lines)
        {
            font.func_78276_b(line, x + 12, y - 12, -1);
        }
    }
}
