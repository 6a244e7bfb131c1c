// Stand-in for the host (Minecraft): a short NBT tag. Not the real product.
package net.minecraft.nbt;

public class NBTTagShort extends NBTPrimitive {
    public NBTTagShort(short value) { super(value); }

    @Override public byte func_74732_a() { return 2; }
    @Override public NBTBase func_74737_b() { return new NBTTagShort((short) value); }
}
