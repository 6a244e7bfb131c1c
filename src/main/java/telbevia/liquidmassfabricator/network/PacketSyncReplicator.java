/*
 * A server-to-client snapshot of a replicator's numbers and pattern, shown in the GUI of a player
 * who has it open. It carries eight ints and two doubles plus an item stack, and fromBytes reads
 * them in exactly the order toBytes writes them. On the client, the handler runs through
 * func_152344_a on Minecraft.func_71410_x(). It needs field_71441_e, a TileEntityReplicator at
 * pos, and an open ContainerReplicator whose tile sits at pos. It then passes every value to
 * updateSyncedData.
 */
package telbevia.liquidmassfabricator.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraft.item.ItemStack;
import net.minecraft.network.PacketBuffer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

import telbevia.liquidmassfabricator.tile.TileEntityReplicator;

/**
 * SERVER → CLIENT: Sync replicator data to GUI
 */
public class PacketSyncReplicator implements IMessage {
    private BlockPos pos;
    private int energy;
    private int matter;
    /**
     * uuProcessed and patternUu are doubles, 8 bytes each on the wire; the other numeric fields
     * are 4-byte ints.
     */
    private double uuProcessed;
    private double patternUu;
    private int index;
    private int maxIndex;
    private int mode;
    private int targetCrafts;
    private int remainingCrafts;
    /**
     * Starts as field_190927_a, so a message from the no-arg constructor has a non-null pattern
     * before fromBytes runs.
     */
    private ItemStack pattern = ItemStack.field_190927_a;

    public PacketSyncReplicator() {}

    public PacketSyncReplicator(BlockPos pos, int energy, int matter, double uuProcessed, double patternUu, int index, int maxIndex, int mode, int targetCrafts, int remainingCrafts, ItemStack pattern) {
        this.pos = pos;
        this.energy = energy;
        this.matter = matter;
        this.uuProcessed = uuProcessed;
        this.patternUu = patternUu;
        this.index = index;
        this.maxIndex = maxIndex;
        this.mode = mode;
        this.targetCrafts = targetCrafts;
        this.remainingCrafts = remainingCrafts;
        // A null pattern becomes field_190927_a; otherwise func_77946_l() of it is stored, so this
        // constructor never leaves pattern null.
        this.pattern = pattern == null ? ItemStack.field_190927_a : pattern.func_77946_l();
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        PacketBuffer buffer = new PacketBuffer(buf);
        // Order: pos, energy, matter, uuProcessed, patternUu, index, maxIndex, mode, targetCrafts,
        // remainingCrafts, pattern. After pos the fixed part is eight ints and two doubles, 48
        // bytes, before the item. Any change in toBytes needs the same change here.
        this.pos = buffer.func_179259_c();
        this.energy = buffer.readInt();
        this.matter = buffer.readInt();
        this.uuProcessed = buffer.readDouble();
        this.patternUu = buffer.readDouble();
        this.index = buffer.readInt();
        this.maxIndex = buffer.readInt();
        this.mode = buffer.readInt();
        this.targetCrafts = buffer.readInt();
        this.remainingCrafts = buffer.readInt();
        // If func_150791_c throws IOException, pattern falls back to field_190927_a and the
        // numbers already read are kept.
        try {
            this.pattern = buffer.func_150791_c();
        } catch (java.io.IOException e) {
            this.pattern = ItemStack.field_190927_a;
        }
    }

    @Override
    public void toBytes(ByteBuf buf) {
        PacketBuffer buffer = new PacketBuffer(buf);
        buffer.func_179255_a(pos);
        buffer.writeInt(energy);
        buffer.writeInt(matter);
        buffer.writeDouble(uuProcessed);
        buffer.writeDouble(patternUu);
        buffer.writeInt(index);
        buffer.writeInt(maxIndex);
        buffer.writeInt(mode);
        buffer.writeInt(targetCrafts);
        buffer.writeInt(remainingCrafts);
        buffer.func_150788_a(pattern);
    }

    public static class Handler implements IMessageHandler<PacketSyncReplicator, IMessage> {
        @Override
        public IMessage onMessage(PacketSyncReplicator message, MessageContext ctx) {
            Minecraft.func_71410_x().func_152344_a(() -> {
                // Nothing is applied while field_71441_e is null.
                if (Minecraft.func_71410_x().field_71441_e == null) return;
                TileEntity tile = Minecraft.func_71410_x().field_71441_e.func_175625_s(message.pos);
                // The tile found here is used only as a type gate; the data goes to the container,
                // not to this tile.
                if (!(tile instanceof TileEntityReplicator)) return;

                // Only a ContainerReplicator in field_71439_g.field_71070_bA qualifies. Its tile
                // is matched to pos with equals on func_174877_v(), so the match is by position,
                // not by instance.
                if (!(Minecraft.func_71410_x().field_71439_g.field_71070_bA instanceof telbevia.liquidmassfabricator.container.ContainerReplicator)) return;
                telbevia.liquidmassfabricator.container.ContainerReplicator container = (telbevia.liquidmassfabricator.container.ContainerReplicator) Minecraft.func_71410_x().field_71439_g.field_71070_bA;
                if (!container.getTile().func_174877_v().equals(message.pos)) return;

                // Arguments follow updateSyncedData's parameter order, the same order the fields
                // travel in, with pattern last.
                container.updateSyncedData(message.energy, message.matter, message.uuProcessed, message.patternUu,
                        message.index, message.maxIndex, message.mode, message.targetCrafts, message.remainingCrafts, message.pattern);
            });
            return null;
        }
    }
}
