// Stand-in for the host (Minecraft): a true/false property. Not the real product.
package net.minecraft.block.properties;

import java.util.Arrays;

public class PropertyBool extends PropertyHelper<Boolean> {
    protected PropertyBool(String name) { super(name, Boolean.class, Arrays.asList(Boolean.FALSE, Boolean.TRUE)); }

    public static PropertyBool func_177716_a(String name) { return new PropertyBool(name); }
}
