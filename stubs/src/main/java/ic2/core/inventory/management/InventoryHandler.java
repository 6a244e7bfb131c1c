// Stand-in for the host (IC2 Classic): records a tile's side access, slot access and slot types. Not the real product.
package ic2.core.inventory.management;

import ic2.core.RotationList;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeSet;

import net.minecraft.util.EnumFacing;

public class InventoryHandler
{
    /**
     * Side and slot access are only stored here and never read back, unlike IC2 Classic, where
     * they decide which slots automation reaches from each side.
     */
    private final Map<EnumFacing, AccessRule> sideAccess = new EnumMap<EnumFacing, AccessRule>(EnumFacing.class);
    private final Map<Integer, AccessRule> slotAccess = new LinkedHashMap<Integer, AccessRule>();
    private final Map<Integer, SlotType> slotTypes = new LinkedHashMap<Integer, SlotType>();

    public void registerDefaultSideAccess(AccessRule rule, RotationList sides)
    {
        for (EnumFacing side : sides)
        {
            sideAccess.put(side, rule);
        }
    }

    public void registerDefaultSlotAccess(AccessRule rule, int... slots)
    {
        for (int slot : slots)
        {
            slotAccess.put(slot, rule);
        }
    }

    public void registerSlotType(SlotType type, int... slots)
    {
        for (int slot : slots)
        {
            slotTypes.put(slot, type);
        }
    }

    /** The slots registered with that type, in ascending order. */
    public int[] getSlots(SlotType type)
    {
        TreeSet<Integer> found = new TreeSet<Integer>();
        for (Map.Entry<Integer, SlotType> e : slotTypes.entrySet())
        {
            if (e.getValue() == type)
            {
                found.add(e.getKey());
            }
        }
        int[] result = new int[found.size()];
        int i = 0;
        for (int slot : found)
        {
            result[i++] = slot;
        }
        return result;
    }
}
