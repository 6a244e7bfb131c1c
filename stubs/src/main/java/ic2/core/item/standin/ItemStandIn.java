// Stand-in for the host (IC2 Classic): a plain IC2 item with no behaviour of its own. Not the real product.
package ic2.core.item.standin;

import ic2.core.IC2;

import net.minecraft.item.Item;

public class ItemStandIn extends Item
{
    /** Named "ic2:" + name, unlocalized name name. */
    public ItemStandIn(String name)
    {
        setRegistryName("ic2:" + name);
        func_77655_b(name);
        func_77637_a(IC2.tabIC2);
    }
}
