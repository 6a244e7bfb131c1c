// Stand-in for the host (IC2 Classic): what the client player wears or holds that IC2 cares about. Not the real product.
package ic2.core.platform.player;

public class PlayerHandler
{
    private static final PlayerHandler CLIENT = new PlayerHandler();

    /** Whether the client player has an EU reader; set it to change what tooltips show. */
    public boolean euReader;

    public static PlayerHandler getClientPlayerHandler()
    {
        return CLIENT;
    }

    public boolean hasEUReader()
    {
        return euReader;
    }
}
