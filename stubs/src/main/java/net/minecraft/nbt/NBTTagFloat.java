// Stand-in for the host (Minecraft): a float NBT tag. Not the real product.
package net.minecraft.nbt;

public class NBTTagFloat extends NBTPrimitive {
    public NBTTagFloat(float value) { super(value); }

    @Override public byte func_74732_a() { return 5; }
    @Override public NBTBase func_74737_b() { return new NBTTagFloat((float) value); }
}
