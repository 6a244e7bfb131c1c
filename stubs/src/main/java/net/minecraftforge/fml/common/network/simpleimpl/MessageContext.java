// Stand-in for the host (Forge): where a received message came in. Not the real product.
package net.minecraftforge.fml.common.network.simpleimpl;

import net.minecraft.network.NetHandlerPlayServer;
import net.minecraftforge.fml.relauncher.Side;

import standin.Game;

public class MessageContext {
    /** The side that received the message. */
    public final Side side;

    public MessageContext(Side side) { this.side = side; }

    /** On the server: the connection of the (only) client's player, who sent the message. */
    public NetHandlerPlayServer getServerHandler() {
        if (side != Side.SERVER) throw new IllegalStateException("No server handler on the client side");
        return Game.current().serverPlayer.field_71135_a;
    }
}
