// Stand-in for the host (Forge): a message channel between the one client and the server of this JVM. Not the real product.
package net.minecraftforge.fml.common.network.simpleimpl;

import java.lang.reflect.Constructor;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.relauncher.Side;

import org.apache.logging.log4j.LogManager;

import standin.Game;

public class SimpleNetworkWrapper {
    private final String channel;
    private final Map<Class<?>, Integer> discriminators = new HashMap<Class<?>, Integer>();
    private final Map<Integer, Class<? extends IMessage>> messageTypes = new HashMap<Integer, Class<? extends IMessage>>();
    private final Map<Side, Map<Integer, IMessageHandler<IMessage, IMessage>>> handlers =
            new EnumMap<Side, Map<Integer, IMessageHandler<IMessage, IMessage>>>(Side.class);

    public SimpleNetworkWrapper(String channel) {
        this.channel = channel;
        handlers.put(Side.CLIENT, new HashMap<Integer, IMessageHandler<IMessage, IMessage>>());
        handlers.put(Side.SERVER, new HashMap<Integer, IMessageHandler<IMessage, IMessage>>());
    }

    /** The message type is known on both sides; the handler (made with its no-arg constructor) receives on the given side. */
    @SuppressWarnings("unchecked")
    public synchronized <REQ extends IMessage, REPLY extends IMessage> void registerMessage(
            Class<? extends IMessageHandler<REQ, REPLY>> handlerClass, Class<REQ> messageType, int discriminator, Side side) {
        discriminators.put(messageType, discriminator);
        messageTypes.put(discriminator, messageType);
        handlers.get(side).put(discriminator, (IMessageHandler<IMessage, IMessage>) newInstance(handlerClass));
    }

    /** The registered message types by discriminator (for a run to inspect). */
    public synchronized Map<Integer, Class<? extends IMessage>> getMessageTypes() { return new HashMap<Integer, Class<? extends IMessage>>(messageTypes); }

    public void sendToServer(IMessage message) {
        deliver(message, Side.SERVER);
    }

    /** Only the server player of the running game has a client connected. */
    public void sendTo(IMessage message, EntityPlayerMP player) {
        if (player == Game.current().serverPlayer) deliver(message, Side.CLIENT);
    }

    /** Encodes the message, decodes it into a fresh instance and hands it to the receiving side's handler; a reply goes back the same way. */
    private void deliver(IMessage message, Side to) {
        int discriminator;
        IMessage received;
        IMessageHandler<IMessage, IMessage> handler;
        synchronized (this) {
            Integer d = discriminators.get(message.getClass());
            if (d == null) throw new IllegalArgumentException("Message not registered on channel " + channel + ": " + message.getClass().getName());
            ByteBuf buf = Unpooled.buffer();
            try {
                buf.writeByte(d);
                message.toBytes(buf);
                discriminator = buf.readUnsignedByte();
                received = newInstance(messageTypes.get(discriminator));
                received.fromBytes(buf);
            } finally {
                buf.release();
            }
            handler = handlers.get(to).get(discriminator);
        }
        if (handler == null) {
            LogManager.getLogger("SimpleNetworkWrapper").error("No {} handler on channel {} for {}; message dropped",
                    to, channel, received.getClass().getName());
            return;
        }
        IMessage reply = handler.onMessage(received, new MessageContext(to));
        if (reply != null) deliver(reply, to == Side.SERVER ? Side.CLIENT : Side.SERVER);
    }

    private static <T> T newInstance(Class<T> type) {
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot make " + type.getName() + " with its no-arg constructor", e);
        }
    }
}
