/*
 * A client request that asks the server to import a template from a memory crystal into the
 * template storage block at pos. The only payload is the position, written as three ints. The
 * server handler does its work inside a lambda given to func_152344_a, calls importFromCrystal,
 * and then sends the requesting player the updated storage contents.
 */
package telbevia.liquidmassfabricator.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.PacketBuffer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

import telbevia.liquidmassfabricator.tile.TileEntityTemplateStorage;

/**
 * CLIENT → SERVER: Import template from memory crystal
 */
public class PacketImportMemoryCrystal implements IMessage {

    /**
     * The only field; with no index, the storage's importFromCrystal decides what is imported.
     */
    private BlockPos pos;

    public PacketImportMemoryCrystal() {}

    public PacketImportMemoryCrystal(BlockPos pos) {
        this.pos = pos;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        PacketBuffer buffer = new PacketBuffer(buf);
        // Three ints, 12 bytes, in x, y, z order to match toBytes.
        this.pos = new BlockPos(
                buffer.readInt(),
                buffer.readInt(),
                buffer.readInt()
        );
    }

    @Override
    public void toBytes(ByteBuf buf) {
        PacketBuffer buffer = new PacketBuffer(buf);
        buffer.writeInt(pos.func_177958_n());
        buffer.writeInt(pos.func_177956_o());
        buffer.writeInt(pos.func_177952_p());
    }

    public static class Handler implements IMessageHandler<PacketImportMemoryCrystal, IMessage> {
        @Override
        public IMessage onMessage(PacketImportMemoryCrystal message, MessageContext ctx) {
            // The player is read before scheduling, and the lambda captures it for the checks and
            // the sync.
            EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            player.func_71121_q().func_152344_a(() -> {
                // Requests for a position with func_174818_b above 64.0, checked before the world
                // is asked for it, or without a TileEntityTemplateStorage, are dropped.
                if (player.func_174818_b(message.pos) > 64.0) {
                    return;
                }
                TileEntity tile = player.field_70170_p.func_175625_s(message.pos);
                if (!(tile instanceof TileEntityTemplateStorage)) {
                    return;
                }

                TileEntityTemplateStorage storage = (TileEntityTemplateStorage) tile;

                storage.importFromCrystal();
                // Sent only to the requester, so other players viewing the same storage get no
                // update from this packet.
                NetworkHandler.sendTemplateStorageUpdate(storage, player);
            });
            // No reply message is returned.
            return null;
        }
    }
}
