// Stand-in for the host (Minecraft): a numeric NBT tag. Not the real product.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public abstract class NBTPrimitive extends NBTBase {
    protected double value;

    NBTPrimitive(double value) { this.value = value; }

    public double func_150286_g() { return value; }

    @Override void write(DataOutput out) throws IOException {
        switch (func_74732_a()) {
            case 1: out.writeByte((int) value); break;
            case 2: out.writeShort((int) value); break;
            case 3: out.writeInt((int) value); break;
            default: out.writeDouble(value);
        }
    }

    @Override void read(DataInput in) throws IOException {
        switch (func_74732_a()) {
            case 1: value = in.readByte(); break;
            case 2: value = in.readShort(); break;
            case 3: value = in.readInt(); break;
            default: value = in.readDouble();
        }
    }

    @Override public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && ((NBTPrimitive) o).value == value;
    }
    @Override public int hashCode() { return Double.hashCode(value) ^ func_74732_a(); }
    /**
     * Prints every number as a double, such as 5.0; Minecraft prints 5b, 5s, 5 or 5.0d by type.
     */
    @Override public String toString() { return String.valueOf(value); }
}
