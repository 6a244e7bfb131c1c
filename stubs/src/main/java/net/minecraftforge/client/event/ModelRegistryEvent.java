// Stand-in for the host (Forge): fired on the client when models are to be registered. Not the real product.
package net.minecraftforge.client.event;

import net.minecraftforge.fml.common.eventhandler.Event;

public class ModelRegistryEvent extends Event
{
}
