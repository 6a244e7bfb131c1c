// Stand-in for the host: the example scenario. It does the host's part only (loads the mod, places blocks, feeds EU,
// puts items into slots, clicks and ticks) and prints what the mod's own screens and items show.
package standin;

import ic2.api.energy.EnergyNetStandIn;
import ic2.api.energy.tile.IEnergySink;

import java.io.File;
import java.nio.file.Files;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.init.Items;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.common.Loader;

import telbevia.liquidmassfabricator.LiquidMassFabricator;
import telbevia.liquidmassfabricator.tile.TileEntityLiquidMatterGenerator;
import telbevia.liquidmassfabricator.tile.TileEntityReplicator;
import telbevia.liquidmassfabricator.tile.TileEntityUuScanner;
import telbevia.liquidmassfabricator.util.Registry;

public class Example {
    private static Game game;

    public static void main(String[] args) throws Exception {
        File config = Files.createTempDirectory("liquidmassfabricator-config").toFile();
        Loader.loadMod(LiquidMassFabricator.class, config);
        game = Game.start();
        // The player stands among the machines, within reach of each.
        game.serverPlayer.func_70107_b(3, 64, 2);
        game.clientPlayer.func_70107_b(3, 64, 2);

        // A generator fed EU fills an empty matter cell.
        BlockPos generatorPos = new BlockPos(0, 64, 0);
        game.server.func_175656_a(generatorPos, Registry.liquidMatterGenerator.func_176223_P());
        TileEntityLiquidMatterGenerator generator = (TileEntityLiquidMatterGenerator) game.server.func_175625_s(generatorPos);
        game.useBlock(generatorPos);
        generator.getInventory().func_70299_a(1, new ItemStack(Registry.matterCellEmpty));
        for (int i = 0; i < 1001 && generator.getInventory().func_70301_a(2).func_190926_b(); i++) tick(generator);
        show();
        ItemStack cell = generator.getInventory().func_70304_b(2);
        System.out.println(cell.func_82833_r());
        game.closeGui();

        // A scanner beside a template storage scans an iron ingot and saves it there.
        BlockPos storagePos = new BlockPos(5, 64, 0), scannerPos = new BlockPos(4, 64, 0);
        game.server.func_175656_a(storagePos, Registry.templateStorage.func_176223_P());
        game.server.func_175656_a(scannerPos, Registry.uuScanner.func_176223_P());
        TileEntityUuScanner scanner = (TileEntityUuScanner) game.server.func_175625_s(scannerPos);
        scanner.getInventory().func_70299_a(1, new ItemStack(Items.field_151042_j));
        game.useBlock(scannerPos);
        for (int i = 0; i < 3400; i++) tick(scanner);
        show();
        click(143 + 2, 49 + 2); // the screen's Save button
        game.tick();
        show();
        game.closeGui();
        game.useBlock(storagePos);
        game.tick();
        show();
        game.closeGui();

        // A replicator beside the storage takes the full cell and makes the item.
        BlockPos replicatorPos = new BlockPos(6, 64, 0);
        game.server.func_175656_a(replicatorPos, Registry.replicator.func_176223_P());
        TileEntityReplicator replicator = (TileEntityReplicator) game.server.func_175625_s(replicatorPos);
        IInventory inventory = replicator.getInventory();
        inventory.func_70299_a(0, cell);
        game.useBlock(replicatorPos);
        tick(replicator);
        click(92 + 2, 82 + 2); // the screen's exact-count mode
        for (int i = 0; i < 200 && inventory.func_70301_a(2).func_190926_b(); i++) tick(replicator);
        show();
        System.out.println(inventory.func_70301_a(2).func_82833_r());
    }

    /** One tick, with the energy net offering the machine as much EU as it takes. */
    private static void tick(IEnergySink machine) {
        EnergyNetStandIn.offer(machine, EnumFacing.DOWN, 1.0E7);
        game.tick();
    }

    private static void click(int x, int y) throws Exception {
        GuiContainer screen = (GuiContainer) Minecraft.func_71410_x().field_71462_r;
        screen.mouseClick(screen.getGuiLeft() + x, screen.getGuiTop() + y, 0);
    }

    /** Draws the open screen and prints every string it draws. */
    private static void show() {
        Minecraft mc = Minecraft.func_71410_x();
        mc.field_71466_p.drawn.clear();
        mc.field_71462_r.func_73863_a(0, 0, 0F);
        for (String line : mc.field_71466_p.drawn) System.out.println(line);
        System.out.println();
    }
}
