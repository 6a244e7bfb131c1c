// Stand-in for the host (Minecraft): a byte NBT tag. Not the real product.
package net.minecraft.nbt;

public class NBTTagByte extends NBTPrimitive {
    public NBTTagByte(byte value) { super(value); }

    @Override public byte func_74732_a() { return 1; }
    @Override public NBTBase func_74737_b() { return new NBTTagByte((byte) value); }
}
