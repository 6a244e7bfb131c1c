// Stand-in for the host (Minecraft): a long NBT tag. Not the real product.
package net.minecraft.nbt;

public class NBTTagLong extends NBTPrimitive {
    public NBTTagLong(long value) { super(value); }

    @Override public byte func_74732_a() { return 4; }
    @Override public NBTBase func_74737_b() { return new NBTTagLong((long) value); }
}
