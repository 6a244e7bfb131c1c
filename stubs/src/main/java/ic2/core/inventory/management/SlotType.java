// Stand-in for the host (IC2 Classic): the role of a machine slot. Not the real product.
package ic2.core.inventory.management;

public enum SlotType
{
    Input,
    Output
}
