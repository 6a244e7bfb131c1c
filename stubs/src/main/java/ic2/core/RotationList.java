// Stand-in for the host (IC2 Classic): a set of block sides. Not the real product.
package ic2.core;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.Set;

import net.minecraft.util.EnumFacing;

public final class RotationList implements Iterable<EnumFacing>
{
    public static final RotationList ALL = of(EnumFacing.values());

    private final Set<EnumFacing> sides;

    private RotationList(Set<EnumFacing> sides)
    {
        this.sides = Collections.unmodifiableSet(sides);
    }

    public static RotationList of(EnumFacing... sides)
    {
        Set<EnumFacing> set = EnumSet.noneOf(EnumFacing.class);
        Collections.addAll(set, sides);
        return new RotationList(set);
    }

    public boolean contains(EnumFacing side)
    {
        return sides.contains(side);
    }

    @Override
    public Iterator<EnumFacing> iterator()
    {
        return sides.iterator();
    }
}
