/*
 * A client request that asks the server to export the template at templateIndex from the template
 * storage block at pos into a memory crystal. The position travels as three ints and the index as
 * a fourth. On the server the handler passes its work as a lambda to func_152344_a, calls
 * exportToCrystal on the storage, and then sends the requesting player a fresh storage sync.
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
 * CLIENT → SERVER: Export template to memory crystal
 */
public class PacketExportMemoryCrystal implements IMessage {

    private BlockPos pos;
    /**
     * Passed to exportToCrystal exactly as it was received.
     */
    private int templateIndex;

    /**
     * A no-arg form for decoding; pos and templateIndex stay unset until fromBytes fills them.
     */
    public PacketExportMemoryCrystal() {}

    public PacketExportMemoryCrystal(BlockPos pos, int templateIndex) {
        this.pos = pos;
        this.templateIndex = templateIndex;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        PacketBuffer buffer = new PacketBuffer(buf);
        // Reads x, y and z as ints in the order toBytes writes them, then the index: 16 bytes in
        // all.
        this.pos = new BlockPos(
                buffer.readInt(),
                buffer.readInt(),
                buffer.readInt()
        );
        this.templateIndex = buffer.readInt();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        PacketBuffer buffer = new PacketBuffer(buf);
        buffer.writeInt(pos.func_177958_n());
        buffer.writeInt(pos.func_177956_o());
        buffer.writeInt(pos.func_177952_p());
        buffer.writeInt(templateIndex);
    }

    public static class Handler implements IMessageHandler<PacketExportMemoryCrystal, IMessage> {
        @Override
        public IMessage onMessage(PacketExportMemoryCrystal message, MessageContext ctx) {
            // The player comes from the context's server handler, and only that player receives
            // the resulting sync.
            EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            player.func_71121_q().func_152344_a(() -> {
                // Nothing happens if func_174818_b for the position exceeds 64.0, checked before
                // the world is asked for it, or if it no longer holds a TileEntityTemplateStorage.
                if (player.func_174818_b(message.pos) > 64.0) {
                    return;
                }
                TileEntity tile = player.field_70170_p.func_175625_s(message.pos);
                if (!(tile instanceof TileEntityTemplateStorage)) {
                    return;
                }

                TileEntityTemplateStorage storage = (TileEntityTemplateStorage) tile;

                storage.exportToCrystal(message.templateIndex);
                // The sync follows the export so the sender's view of the storage matches the
                // server. It sends nothing if the tile's world checks fail.
                NetworkHandler.sendTemplateStorageUpdate(storage, player);
            });
            // Returning null means no reply message goes back to the client.
            return null;
        }
    }
}
