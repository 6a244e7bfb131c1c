/*
 * A server-to-client update carrying a UU scanner's position, its pattern stack and the pattern's
 * UU value, for a player with that scanner's GUI open. The three values are written as pos via
 * func_179255_a, the item via func_150788_a, and a double, and read back in the same order. On the
 * client, the handler runs through func_152344_a. It applies the values to the open
 * ContainerUuScanner with setSyncedPattern and setSyncedPatternUu. This happens only when the
 * world, the player and a matching scanner container are present.
 */
package telbevia.liquidmassfabricator.network;

import net.minecraft.client.Minecraft;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

import telbevia.liquidmassfabricator.container.ContainerUuScanner;

/**
 * SERVER → CLIENT: Sync UU Scanner pattern and UU value to GUI
 */
public class PacketSyncUuScannerData implements IMessage {

    private BlockPos pos;
    /**
     * The constructor replaces a null pattern with field_190927_a and otherwise stores
     * func_77946_l() of it.
     */
    private ItemStack pattern;
    /**
     * Written after the item stack, so it is the last 8 bytes read.
     */
    private double patternUu;

    public PacketSyncUuScannerData() {
        // Required empty constructor for Forge network system
    }

    public PacketSyncUuScannerData(BlockPos pos, ItemStack pattern, double patternUu) {
        this.pos = pos;
        this.pattern = pattern == null ? ItemStack.field_190927_a : pattern.func_77946_l();
        this.patternUu = patternUu;
    }

    @Override
    public void fromBytes(io.netty.buffer.ByteBuf buf) {
        net.minecraft.network.PacketBuffer buffer = new net.minecraft.network.PacketBuffer(buf);
        // Reads pos, then pattern, then patternUu, mirroring toBytes.
        this.pos = buffer.func_179259_c();
        try {
            this.pattern = buffer.func_150791_c();
        } catch (java.io.IOException e) {
            // On IOException the pattern becomes field_190927_a and the trace is printed; reading
            // goes on to patternUu.
            this.pattern = ItemStack.field_190927_a;
            e.printStackTrace();
        }
        this.patternUu = buffer.readDouble();
    }

    @Override
    public void toBytes(io.netty.buffer.ByteBuf buf) {
        net.minecraft.network.PacketBuffer buffer = new net.minecraft.network.PacketBuffer(buf);
        buffer.func_179255_a(pos);
        buffer.func_150788_a(pattern);
        buffer.writeDouble(patternUu);
    }

    public static class ClientHandler implements IMessageHandler<PacketSyncUuScannerData, IMessage> {

        @Override
        public IMessage onMessage(PacketSyncUuScannerData message, MessageContext ctx) {
            Minecraft.func_71410_x().func_152344_a(() -> {
                Minecraft mc = Minecraft.func_71410_x();

                // With no client world loaded, the update is dropped.
                if (mc.field_71441_e == null) {
                    return;
                }

                // Null check for player
                if (mc.field_71439_g == null) {
                    return;
                }

                // Only update if GUI is open for this tile entity
                if (!(mc.field_71439_g.field_71070_bA instanceof ContainerUuScanner)) {
                    return;
                }

                ContainerUuScanner container = (ContainerUuScanner) mc.field_71439_g.field_71070_bA;
                // A scanner screen for a different block compares unequal through func_174877_v()
                // and keeps its current values.
                if (!container.getTile().func_174877_v().equals(message.pos)) {
                    return;
                }

                // Update synced values
                container.setSyncedPattern(message.pattern);
                // Both setters run in the same scheduled task, so the container gets the pattern
                // and its UU value from the same packet.
                container.setSyncedPatternUu(message.patternUu);
            });
            // No reply message is returned.
            return null;
        }
    }
}
