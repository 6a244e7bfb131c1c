// Stand-in for the host (IC2 Classic): which way automation may move items. Not the real product.
package ic2.core.inventory.management;

public enum AccessRule
{
    None,
    Import,
    Export,
    Both;

}
