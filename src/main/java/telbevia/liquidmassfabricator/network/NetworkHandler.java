/*
 * Sets up the mod's single "liquidmass" network channel, registers nine message types on it, and
 * provides helpers that build and send the UU scanner and template storage syncs from the server.
 * init() has to run before any send, because each registration ties a message class to its
 * handler, a discriminator and the side that receives it. The shared packetId counter hands out
 * discriminators in call order, so both ends must register the same classes in the same order for
 * the ids to line up. Each send helper returns silently unless its tile's func_145831_w() is
 * non-null and its field_72995_K flag is false; the per-player forms also need a non-null player.
 */
package telbevia.liquidmassfabricator.network;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import net.minecraftforge.fml.relauncher.Side;

import telbevia.liquidmassfabricator.tile.TileEntityTemplateStorage;
import telbevia.liquidmassfabricator.tile.TileEntityUuScanner;

/**
 * Network packets for LiquidMass mod
 */
public class NetworkHandler {

    /**
     * Every packet class in this package is sent and received through this one wrapper.
     */
    public static final SimpleNetworkWrapper INSTANCE =
            NetworkRegistry.INSTANCE.newSimpleChannel("liquidmass");

    /**
     * Never reset, so one init() call gives the nine registrations the ids 0 through 8, and a
     * second call would carry on from 9.
     */
    private static int packetId = 0;

    /**
     * Call order fixes each discriminator: PacketSyncUuScannerData gets 0 and
     * PacketSetSelectedTemplate gets 8. Inserting a registration in the middle shifts every id
     * after it.
     */
    public static void init() {
        // Server → Client: Sync pattern/UU to GUI
        INSTANCE.registerMessage(
                PacketSyncUuScannerData.ClientHandler.class,
                PacketSyncUuScannerData.class,
                packetId++,
                Side.CLIENT
        );

        // Client → Server: Clear UU Scanner
        INSTANCE.registerMessage(
                PacketClearUuScanner.Handler.class,
                PacketClearUuScanner.class,
                packetId++,
                Side.SERVER
        );

        // Client → Server: Save UU Scanner
        INSTANCE.registerMessage(
                PacketSaveUuScanner.Handler.class,
                PacketSaveUuScanner.class,
                packetId++,
                Side.SERVER
        );

        // Server → Client: Sync template storage to GUI
        INSTANCE.registerMessage(
                PacketTemplateStorageUpdate.Handler.class,
                PacketTemplateStorageUpdate.class,
                packetId++,
                Side.CLIENT
        );

        // Client → Server: Import from memory crystal
        INSTANCE.registerMessage(
                PacketImportMemoryCrystal.Handler.class,
                PacketImportMemoryCrystal.class,
                packetId++,
                Side.SERVER
        );

        // Client → Server: Export to memory crystal
        INSTANCE.registerMessage(
                PacketExportMemoryCrystal.Handler.class,
                PacketExportMemoryCrystal.class,
                packetId++,
                Side.SERVER
        );

        // Server → Client: Sync replicator data
        INSTANCE.registerMessage(
                PacketSyncReplicator.Handler.class,
                PacketSyncReplicator.class,
                packetId++,
                Side.CLIENT
        );

        // Client → Server: Replicator actions
        INSTANCE.registerMessage(
                PacketReplicatorAction.Handler.class,
                PacketReplicatorAction.class,
                packetId++,
                Side.SERVER
        );

        // Client → Server: Select a template index in Template Storage
        INSTANCE.registerMessage(
                PacketSetSelectedTemplate.Handler.class,
                PacketSetSelectedTemplate.class,
                packetId++,
                Side.SERVER
        );
    }

    /**
     * Send template storage sync packet to a specific player
     */
    public static void sendTemplateStorageUpdate(TileEntityTemplateStorage tile, net.minecraft.entity.player.EntityPlayerMP player) {
        // Nothing is sent for a null tile or player, for a tile whose func_145831_w() is null, or
        // for one whose func_145831_w().field_72995_K is true.
        if (tile == null || tile.func_145831_w() == null || tile.func_145831_w().field_72995_K || player == null) {
            return;
        }

        // The constructor snapshots the tile's position, selected index and templates into new
        // TemplateEntry objects at this moment.
        PacketTemplateStorageUpdate packet =
                new PacketTemplateStorageUpdate(tile);

        INSTANCE.sendTo(packet, player);
    }

    /**
     * Send UU Scanner update to all players with GUI open
     */
    public static void sendUuScannerUpdate(TileEntityUuScanner tile) {
        // The same world guard as the per-player form, without the player check.
        if (tile == null || tile.func_145831_w() == null || tile.func_145831_w().field_72995_K) {
            return;
        }

        // One packet is built and reused for every recipient. Its constructor stores
        // func_77946_l() of the pattern, or ItemStack.field_190927_a when getPattern() is null.
        PacketSyncUuScannerData packet =
                new PacketSyncUuScannerData(tile.func_174877_v(), tile.getPattern(), tile.getPatternUu());

        // Send to players with GUI open for this tile
        for (net.minecraft.entity.player.EntityPlayerMP player :
                tile.func_145831_w().func_175661_b(net.minecraft.entity.player.EntityPlayerMP.class, p -> true)) {
            // Goes through each EntityPlayerMP that func_175661_b yields (the predicate accepts
            // all of them) and sends only to players whose field_71070_bA is a ContainerUuScanner
            // holding this exact tile instance. The match is by reference, not by position.
            if (player.field_71070_bA instanceof telbevia.liquidmassfabricator.container.ContainerUuScanner) {
                telbevia.liquidmassfabricator.container.ContainerUuScanner container =
                        (telbevia.liquidmassfabricator.container.ContainerUuScanner) player.field_71070_bA;
                if (container.getTile() == tile) {
                    INSTANCE.sendTo(packet, player);
                }
            }
        }
    }

    /**
     * Send UU Scanner update to specific player
     */
    public static void sendUuScannerUpdate(TileEntityUuScanner tile, net.minecraft.entity.player.EntityPlayerMP player) {
        if (tile == null || tile.func_145831_w() == null || tile.func_145831_w().field_72995_K || player == null) {
            return;
        }

        // Same payload as the broadcast form, but it goes to the given player whatever container
        // they have open.
        PacketSyncUuScannerData packet =
                new PacketSyncUuScannerData(tile.func_174877_v(), tile.getPattern(), tile.getPatternUu());

        INSTANCE.sendTo(packet, player);
    }
}
