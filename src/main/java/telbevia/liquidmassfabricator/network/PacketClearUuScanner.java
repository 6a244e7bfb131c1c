/*
 * Carries one block position in a message whose handler clears the scan result of the UU scanner
 * at that position, then sends the scanner's update so open screens drop the pattern. The position
 * is the only field; toBytes and fromBytes write and read it in the same order through
 * PacketBuffer. The handler does its work inside the task given to func_152344_a.
 */
package telbevia.liquidmassfabricator.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

import telbevia.liquidmassfabricator.tile.TileEntityUuScanner;

/**
 * CLIENT → SERVER: Clear UU Scanner
 */
public class PacketClearUuScanner implements IMessage {

    private BlockPos pos;

    /**
     * Needed so the network code can build an empty message before fromBytes fills pos.
     */
    public PacketClearUuScanner() {}

    public PacketClearUuScanner(BlockPos pos) {
        this.pos = pos;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        this.pos = new PacketBuffer(buf).func_179259_c();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        new PacketBuffer(buf).func_179255_a(pos);
    }

    public static class Handler implements IMessageHandler<PacketClearUuScanner, IMessage> {
        @Override
        public IMessage onMessage(PacketClearUuScanner message, MessageContext ctx) {
            EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            // Both checks and the change run inside this task, so onMessage itself touches neither
            // the world nor the tile.
            player.func_71121_q().func_152344_a(() -> {
                // Requests fail quietly when func_174818_b of the position is above 64.0 or no
                // TileEntityUuScanner stands there; the tile is looked up again for the cast.
                if (player.func_174818_b(message.pos) > 64.0) return;
                if (!(player.field_70170_p.func_175625_s(message.pos) instanceof TileEntityUuScanner)) return;

                TileEntityUuScanner tile = (TileEntityUuScanner) player.field_70170_p.func_175625_s(message.pos);
                tile.clearScanResult();
                // The open screen drops the cleared pattern.
                NetworkHandler.sendUuScannerUpdate(tile);
            });
            // Returning null sends no reply message.
            return null;
        }
    }
}
