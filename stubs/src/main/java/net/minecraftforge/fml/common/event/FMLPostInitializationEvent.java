// Stand-in for the host (Forge): the post-initialization lifecycle event. Not the real product.
package net.minecraftforge.fml.common.event;

import net.minecraftforge.fml.common.eventhandler.Event;

public class FMLPostInitializationEvent extends Event {
}
