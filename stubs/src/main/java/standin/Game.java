// Stand-in for the host (Minecraft): one game in one JVM: a server world, its client twin, a player on each side, ticks and GUIs. Not the real product.
package standin;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.Container;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ITickable;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.common.network.IGuiHandler;
import net.minecraftforge.fml.common.network.NetworkRegistry;

public class Game {
    /** The id of the mod being loaded; a registry name without a domain takes it. */
    public static String activeModId = "minecraft";
    private static Game current;

    public final WorldServer server = new WorldServer();
    public final World client = new World(true);
    public final EntityPlayerMP serverPlayer = new EntityPlayerMP(server);
    public final EntityPlayer clientPlayer = new EntityPlayer(client);

    private Game() {
        server.twin = client;
        server.field_73010_i.add(serverPlayer);
        client.field_73010_i.add(clientPlayer);
        Minecraft mc = Minecraft.func_71410_x();
        mc.field_71441_e = client;
        mc.field_71439_g = clientPlayer;
        mc.field_71462_r = null;
        mc.field_71466_p.drawn.clear();
        mc.func_147118_V().playing.clear();
    }

    /** Starts a fresh game: new worlds and players; the loaded mods stay. */
    public static Game start() { return current = new Game(); }

    public static Game current() { return current == null ? start() : current; }

    public static ResourceLocation name(String name) {
        return name.indexOf(':') < 0 ? new ResourceLocation(activeModId, name) : new ResourceLocation(name);
    }

    /** One game tick. */
    public void tick() {
        for (TileEntity tile : new java.util.ArrayList<TileEntity>(server.field_147482_g))
            if (tile instanceof ITickable && !tile.func_145837_r()) ((ITickable) tile).func_73660_a();
        if (serverPlayer.field_71070_bA != serverPlayer.field_71069_bz) serverPlayer.field_71070_bA.func_75142_b();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        Minecraft.func_71410_x().func_147118_V().update();
    }

    public void tick(int times) {
        for (int i = 0; i < times; i++) tick();
    }

    /** A right click of the server player on the block at pos, as the game hands it to the block on both sides. */
    public boolean useBlock(BlockPos pos) {
        client.func_180495_p(pos).func_177230_c().func_180639_a(client, pos, client.func_180495_p(pos), clientPlayer, EnumHand.MAIN_HAND, EnumFacing.UP, 0.5F, 1F, 0.5F);
        return server.func_180495_p(pos).func_177230_c().func_180639_a(server, pos, server.func_180495_p(pos), serverPlayer, EnumHand.MAIN_HAND, EnumFacing.UP, 0.5F, 1F, 0.5F);
    }

    /** player.openGui, in the game's order: server container, client screen, then the server player as listener. */
    public void openGui(Object mod, int id, int x, int y, int z) {
        IGuiHandler handler = NetworkRegistry.INSTANCE.getGuiHandler(mod);
        Object container = handler.getServerGuiElement(id, serverPlayer, server, x, y, z);
        if (!(container instanceof Container)) return;
        serverPlayer.field_71070_bA = (Container) container;
        Object screen = handler.getClientGuiElement(id, clientPlayer, client, x, y, z);
        if (screen instanceof GuiScreen) Minecraft.func_71410_x().func_147108_a((GuiScreen) screen);
        if (screen instanceof GuiContainer) clientPlayer.field_71070_bA = ((GuiContainer) screen).field_147002_h;
        ((Container) container).func_75132_a(serverPlayer);
    }

    public void closeGui() {
        serverPlayer.field_71070_bA.func_75134_a(serverPlayer);
        serverPlayer.field_71070_bA = serverPlayer.field_71069_bz;
        clientPlayer.field_71070_bA = clientPlayer.field_71069_bz;
        Minecraft.func_71410_x().field_71462_r = null;
    }
}
