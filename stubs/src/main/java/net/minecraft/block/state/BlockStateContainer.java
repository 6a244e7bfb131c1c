// Stand-in for the host (Minecraft): every state of a block, one per combination of its property values. Not the real product.
package net.minecraft.block.state;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.block.properties.IProperty;

/**
 * Builds one state for every combination of the given property values and keys each state by its
 * value map, so changing a property is a table lookup; with no properties there is exactly one
 * state. Properties keep the order they are given in, unlike Minecraft, which sorts them by name
 * and rejects invalid ones.
 */
public class BlockStateContainer {
    private final Block block;
    private final Map<Map<IProperty<?>, Comparable<?>>, IBlockState> table = new HashMap<Map<IProperty<?>, Comparable<?>>, IBlockState>();
    private final List<IBlockState> states = new ArrayList<IBlockState>();

    public BlockStateContainer(Block block, IProperty<?>... properties) {
        this.block = block;
        List<Map<IProperty<?>, Comparable<?>>> combos = new ArrayList<Map<IProperty<?>, Comparable<?>>>();
        combos.add(new LinkedHashMap<IProperty<?>, Comparable<?>>());
        for (IProperty<?> property : properties) {
            List<Map<IProperty<?>, Comparable<?>>> next = new ArrayList<Map<IProperty<?>, Comparable<?>>>();
            for (Map<IProperty<?>, Comparable<?>> combo : combos)
                for (Comparable<?> value : property.func_177700_c()) {
                    Map<IProperty<?>, Comparable<?>> m = new LinkedHashMap<IProperty<?>, Comparable<?>>(combo);
                    m.put(property, value);
                    next.add(m);
                }
            combos = next;
        }
        for (Map<IProperty<?>, Comparable<?>> combo : combos) {
            StateImplementation state = new StateImplementation(Collections.unmodifiableMap(combo));
            table.put(combo, state);
            states.add(state);
        }
    }

    public IBlockState func_177621_b() { return states.get(0); }
    public List<IBlockState> func_177619_a() { return Collections.unmodifiableList(states); }

    private class StateImplementation implements IBlockState {
        private final Map<IProperty<?>, Comparable<?>> values;

        StateImplementation(Map<IProperty<?>, Comparable<?>> values) { this.values = values; }

        @Override public <T extends Comparable<T>, V extends T> IBlockState func_177226_a(IProperty<T> property, V value) {
            if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot set property " + property + " on " + block);
            Map<IProperty<?>, Comparable<?>> m = new LinkedHashMap<IProperty<?>, Comparable<?>>(values);
            m.put(property, value);
            IBlockState state = table.get(m);
            if (state == null) throw new IllegalArgumentException("Value " + value + " not allowed for " + property);
            return state;
        }

        @Override public <T extends Comparable<T>> T func_177229_b(IProperty<T> property) {
            if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot get property " + property + " of " + block);
            return property.func_177699_b().cast(values.get(property));
        }

        @Override public Block func_177230_c() { return block; }
        @Override public Map<IProperty<?>, Comparable<?>> func_177228_b() { return values; }
        @Override public String toString() { return block.getRegistryName() + "" + values; }
    }
}
