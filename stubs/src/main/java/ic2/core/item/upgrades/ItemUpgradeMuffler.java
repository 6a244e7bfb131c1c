// Stand-in for the host (IC2 Classic): muffler upgrade (Sounds); changes no machine numbers. Not the real product.
package ic2.core.item.upgrades;

public class ItemUpgradeMuffler extends ItemUpgradeStandIn
{
    public ItemUpgradeMuffler()
    {
        super("upgrademuffler", UpgradeType.Sounds);
    }
}
