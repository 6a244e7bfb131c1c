// Stand-in for the host (Minecraft): a list of NBT tags of one type. Not the real product.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class NBTTagList extends NBTBase {
    private List<NBTBase> tags = new ArrayList<NBTBase>();
    private byte tagType = 0;

    public void func_74742_a(NBTBase tag) {
        if (tagType == 0) tagType = tag.func_74732_a();
        else if (tagType != tag.func_74732_a()) return;
        tags.add(tag);
    }

    public int func_74745_c() { return tags.size(); }
    /**
     * Out of range gives a new compound here; Minecraft gives an end tag.
     */
    public NBTBase func_179238_g(int i) { return i >= 0 && i < tags.size() ? tags.get(i) : new NBTTagCompound(); }
    public NBTTagCompound func_150305_b(int i) {
        NBTBase tag = func_179238_g(i);
        return tag instanceof NBTTagCompound ? (NBTTagCompound) tag : new NBTTagCompound();
    }
    public int func_150303_d() { return tagType; }

    @Override public byte func_74732_a() { return 9; }
    @Override public NBTBase func_74737_b() {
        NBTTagList copy = new NBTTagList();
        copy.tagType = tagType;
        for (NBTBase tag : tags) copy.tags.add(tag.func_74737_b());
        return copy;
    }
    @Override void write(DataOutput out) throws IOException {
        // Writes the stored type even for an empty list; Minecraft writes type 0 then.
        out.writeByte(tagType);
        out.writeInt(tags.size());
        for (NBTBase tag : tags) tag.write(out);
    }
    @Override void read(DataInput in) throws IOException {
        tagType = in.readByte();
        int n = in.readInt();
        tags = new ArrayList<NBTBase>();
        for (int i = 0; i < n; i++) {
            NBTBase tag = create(tagType);
            tag.read(in);
            tags.add(tag);
        }
    }
    @Override public boolean equals(Object o) { return o instanceof NBTTagList && ((NBTTagList) o).tags.equals(tags); }
    @Override public int hashCode() { return tags.hashCode(); }
    @Override public String toString() { return tags.toString(); }
}
