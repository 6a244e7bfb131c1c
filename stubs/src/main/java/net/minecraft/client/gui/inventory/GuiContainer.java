// Stand-in for the host (Minecraft): a container screen; slot clicks run on the server container. Not the real product.
package net.minecraft.client.gui.inventory;

import java.io.IOException;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.ClickType;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.Slot;

/**
 * Centres the panel on open and routes slot clicks to the server container. It differs from
 * Minecraft in four ways: it sets the player's open container only when a client player exists, it
 * draws no slots or items, a slot's hit box is exactly 16 x 16 without Minecraft's one-pixel
 * margin, and clicks outside every slot are ignored rather than sent.
 */
public abstract class GuiContainer extends GuiScreen
{
    protected int field_146999_f = 176;
    protected int field_147000_g = 166;
    public Container field_147002_h;
    protected int field_147003_i;
    protected int field_147009_r;

    public GuiContainer(Container container)
    {
        this.field_147002_h = container;
    }

    @Override
    public void func_73866_w_()
    {
        super.func_73866_w_();
        if (field_146297_k.field_71439_g != null)
        {
            field_146297_k.field_71439_g.field_71070_bA = field_147002_h;
        }
        this.field_147003_i = (field_146294_l - field_146999_f) / 2;
        this.field_147009_r = (field_146295_m - field_147000_g) / 2;
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks)
    {
        func_146976_a(partialTicks, mouseX, mouseY);
        super.func_73863_a(mouseX, mouseY, partialTicks);
        func_146979_b(mouseX, mouseY);
    }

    protected void func_146979_b(int mouseX, int mouseY)
    {
    }

    protected abstract void func_146976_a(float partialTicks, int mouseX, int mouseY);

    public int getGuiLeft()
    {
        return field_147003_i;
    }

    public int getGuiTop()
    {
        return field_147009_r;
    }

    /** The slot whose 16 x 16 square holds the point, or null. */
    public Slot getSlotAt(int mouseX, int mouseY)
    {
        for (Slot slot : field_147002_h.field_75151_b)
        {
            int x = field_147003_i + slot.field_75223_e;
            int y = field_147009_r + slot.field_75221_f;
            if (mouseX >= x && mouseX < x + 16 && mouseY >= y && mouseY < y + 16)
            {
                return slot;
            }
        }
        return null;
    }

    @Override
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException
    {
        super.func_73864_a(mouseX, mouseY, mouseButton);
        Slot slot = getSlotAt(mouseX, mouseY);
        if (slot == null || (mouseButton != 0 && mouseButton != 1))
        {
            return;
        }
        // The click goes to the server's container, as the click packet would; the server then syncs changes back.
        EntityPlayerMP player = standin.Game.current().serverPlayer;
        Container server = player.field_71070_bA;
        ClickType type = func_146272_n() ? ClickType.QUICK_MOVE : ClickType.PICKUP;
        server.func_184996_a(field_147002_h.field_75151_b.indexOf(slot), mouseButton, type, player);
        server.func_75142_b();
    }
}
