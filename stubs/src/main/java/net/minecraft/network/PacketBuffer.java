// Stand-in for the host (Minecraft): a packet buffer over a netty buffer, with positions, NBT and stacks. Not the real product.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;

import java.io.IOException;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.math.BlockPos;

public class PacketBuffer {
    private final ByteBuf buf;

    public PacketBuffer(ByteBuf buf) { this.buf = buf; }

    public PacketBuffer writeInt(int v) { buf.writeInt(v); return this; }
    public int readInt() { return buf.readInt(); }
    public PacketBuffer writeDouble(double v) { buf.writeDouble(v); return this; }
    public double readDouble() { return buf.readDouble(); }
    public PacketBuffer writeBoolean(boolean v) { buf.writeBoolean(v); return this; }
    public boolean readBoolean() { return buf.readBoolean(); }
    public PacketBuffer writeByte(int v) { buf.writeByte(v); return this; }
    public byte readByte() { return buf.readByte(); }

    public PacketBuffer func_179255_a(BlockPos pos) {
        // Three ints here; Minecraft packs the position into one long.
        buf.writeInt(pos.func_177958_n()).writeInt(pos.func_177956_o()).writeInt(pos.func_177952_p());
        return this;
    }

    public BlockPos func_179259_c() { return new BlockPos(buf.readInt(), buf.readInt(), buf.readInt()); }

    public PacketBuffer func_150786_a(NBTTagCompound tag) {
        try {
            NBTBase.writeRoot(tag, new ByteBufOutputStream(buf));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return this;
    }

    public NBTTagCompound func_150793_b() throws IOException { return NBTBase.readRoot(new ByteBufInputStream(buf)); }

    public PacketBuffer func_150788_a(ItemStack stack) {
        // Sends the saved stack compound; Minecraft sends a short id, -1 when empty, a count byte,
        // a meta short and the share tag.
        return func_150786_a(stack == null || stack.func_190926_b() ? null : stack.func_77955_b(new NBTTagCompound()));
    }

    public ItemStack func_150791_c() throws IOException {
        NBTTagCompound tag = func_150793_b();
        return tag == null ? ItemStack.field_190927_a : new ItemStack(tag);
    }
}
