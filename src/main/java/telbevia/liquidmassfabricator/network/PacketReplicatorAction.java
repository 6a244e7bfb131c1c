/*
 * A client request that carries an integer action code for the replicator at pos; the server
 * checks the block and hands the code to handleAction. Unlike the template storage packets, the
 * position is encoded with func_179255_a and decoded with func_179259_c rather than as three ints.
 * The handler sends no sync back itself.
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

import telbevia.liquidmassfabricator.tile.TileEntityReplicator;

/**
 * CLIENT → SERVER: Replicator button actions
 */
public class PacketReplicatorAction implements IMessage {
    private BlockPos pos;
    /**
     * The handler gives this code no meaning; TileEntityReplicator.handleAction interprets it.
     */
    private int action;

    public PacketReplicatorAction() {}

    public PacketReplicatorAction(BlockPos pos, int action) {
        this.pos = pos;
        this.action = action;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        PacketBuffer buffer = new PacketBuffer(buf);
        // func_179259_c must mirror func_179255_a in toBytes, and the int action comes right after
        // it.
        this.pos = buffer.func_179259_c();
        this.action = buffer.readInt();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        PacketBuffer buffer = new PacketBuffer(buf);
        buffer.func_179255_a(pos);
        buffer.writeInt(action);
    }

    public static class Handler implements IMessageHandler<PacketReplicatorAction, IMessage> {
        @Override
        public IMessage onMessage(PacketReplicatorAction message, MessageContext ctx) {
            EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            player.func_71121_q().func_152344_a(() -> {
                // Checks run in order: a world is present, func_175667_e is true for the position,
                // a TileEntityReplicator is there, and func_174818_b is at most 64.0. Any failure
                // drops the request without a reply.
                if (player.field_70170_p == null) return;
                if (!player.field_70170_p.func_175667_e(message.pos)) return;
                TileEntity tile = player.field_70170_p.func_175625_s(message.pos);
                if (!(tile instanceof TileEntityReplicator)) return;
                if (player.func_174818_b(message.pos) > 64.0) return;

                TileEntityReplicator replicator = (TileEntityReplicator) tile;
                // Runs inside the lambda given to func_152344_a, not directly in onMessage.
                replicator.handleAction(message.action);
            });
            return null;
        }
    }
}
