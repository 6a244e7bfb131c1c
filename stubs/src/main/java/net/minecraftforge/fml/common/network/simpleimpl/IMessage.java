// Stand-in for the host (Forge): a network message that writes itself to and reads itself from bytes. Not the real product.
package net.minecraftforge.fml.common.network.simpleimpl;

import io.netty.buffer.ByteBuf;

public interface IMessage {
    void fromBytes(ByteBuf buf);

    void toBytes(ByteBuf buf);
}
