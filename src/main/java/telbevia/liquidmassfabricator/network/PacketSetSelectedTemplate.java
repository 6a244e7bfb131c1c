/*
 * A client request that sets which template index the template storage at pos has selected. The
 * position and index are encoded as four ints. The server handler checks the block, stores the
 * index with setSelectedTemplate, and sends the requesting player a storage sync so their screen
 * shows the value the server kept.
 */
package telbevia.liquidmassfabricator.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

import telbevia.liquidmassfabricator.tile.TileEntityTemplateStorage;

/**
 * CLIENT → SERVER: Select a template index in Template Storage
 */
public class PacketSetSelectedTemplate implements IMessage {

    private BlockPos pos;
    /**
     * Forwarded to setSelectedTemplate as received.
     */
    private int selectedTemplate;

    /**
     * Used on decode; both fields are unset until fromBytes runs.
     */
    public PacketSetSelectedTemplate() {}

    public PacketSetSelectedTemplate(BlockPos pos, int selectedTemplate) {
        this.pos = pos;
        this.selectedTemplate = selectedTemplate;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        PacketBuffer buffer = new PacketBuffer(buf);
        // The locals are read as x, y, z to match toBytes, and selectedTemplate follows as the
        // fourth int.
        int x = buffer.readInt();
        int y = buffer.readInt();
        int z = buffer.readInt();
        this.pos = new BlockPos(x, y, z);
        this.selectedTemplate = buffer.readInt();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        PacketBuffer buffer = new PacketBuffer(buf);
        buffer.writeInt(pos.func_177958_n());
        buffer.writeInt(pos.func_177956_o());
        buffer.writeInt(pos.func_177952_p());
        buffer.writeInt(selectedTemplate);
    }

    public static class Handler implements IMessageHandler<PacketSetSelectedTemplate, IMessage> {
        @Override
        public IMessage onMessage(PacketSetSelectedTemplate message, MessageContext ctx) {
            EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            player.func_71121_q().func_152344_a(() -> {
                // A null world, a false func_175667_e for the position, or anything other than a
                // TileEntityTemplateStorage there ends the request.
                if (player.field_70170_p == null) return;
                if (!player.field_70170_p.func_175667_e(message.pos)) return;
                if (!(player.field_70170_p.func_175625_s(message.pos) instanceof TileEntityTemplateStorage)) {
                    return;
                }

                // func_175625_s is called again for the cast; the instanceof test just above is
                // what makes the cast valid.
                TileEntityTemplateStorage tile = (TileEntityTemplateStorage) player.field_70170_p.func_175625_s(message.pos);
                // The same 64.0 limit on func_174818_b used by the other storage packets, tested
                // here after the tile lookup.
                if (player.func_174818_b(message.pos) > 64.0) {
                    return;
                }

                tile.setSelectedTemplate(message.selectedTemplate);
                // Echoes the stored selection to the sender; on the client,
                // PacketTemplateStorageUpdate's handler hands it to an open GuiTemplateStorage for
                // this position.
                NetworkHandler.sendTemplateStorageUpdate(tile, player);
            });
            return null;
        }
    }
}
