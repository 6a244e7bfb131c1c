// Stand-in for the host (Minecraft): a state mapper built with the properties its models ignore. Not the real product.
package net.minecraft.client.renderer.block.statemap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.minecraft.block.properties.IProperty;

public class StateMap implements IStateMapper
{
    public final List<IProperty<?>> ignored;

    private StateMap(List<IProperty<?>> ignored)
    {
        this.ignored = Collections.unmodifiableList(ignored);
    }

    public static class Builder
    {
        private final List<IProperty<?>> ignored = new ArrayList<IProperty<?>>();

        public Builder func_178442_a(IProperty<?>... properties)
        {
            ignored.addAll(Arrays.asList(properties));
            return this;
        }

        public StateMap func_178441_a()
        {
            return new StateMap(new ArrayList<IProperty<?>>(ignored));
        }
    }
}
