// Stand-in for the host (Minecraft): the client singleton (world, player, screen, fonts, sounds, textures). Not the real product.
package net.minecraft.client;

import net.minecraft.client.audio.SoundHandler;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.RenderItem;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public class Minecraft
{
    private static final Minecraft INSTANCE = new Minecraft();

    /** Client world and client player; standin.Game sets them. */
    public World field_71441_e;
    public EntityPlayer field_71439_g;
    public GuiScreen field_71462_r;
    public FontRenderer field_71466_p = new FontRenderer();

    private final SoundHandler soundHandler = new SoundHandler();
    private final TextureManager textureManager = new TextureManager();
    private final TextureMap textureMap = new TextureMap();
    private final RenderItem renderItem = new RenderItem();

    public static Minecraft func_71410_x()
    {
        return INSTANCE;
    }

    public SoundHandler func_147118_V()
    {
        return soundHandler;
    }

    public TextureManager func_110434_K()
    {
        return textureManager;
    }

    public TextureMap func_147117_R()
    {
        return textureMap;
    }

    public RenderItem func_175599_af()
    {
        return renderItem;
    }

    /** Scheduled client tasks run at once. */
    public void func_152344_a(Runnable task)
    {
        task.run();
    }

    /** Opens a screen at 427 x 240 (calls its initGui) and makes it current; null closes the current one. */
    public void func_147108_a(GuiScreen screen)
    {
        this.field_71462_r = screen;
        if (screen != null)
        {
            screen.setWorldAndResolution(this, 427, 240);
        }
    }
}
