// Stand-in for the host (Minecraft): one state of a block. Not the real product.
package net.minecraft.block.state;

import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.block.properties.IProperty;

public interface IBlockState {
    <T extends Comparable<T>, V extends T> IBlockState func_177226_a(IProperty<T> property, V value);
    <T extends Comparable<T>> T func_177229_b(IProperty<T> property);
    Block func_177230_c();
    Map<IProperty<?>, Comparable<?>> func_177228_b();
}
