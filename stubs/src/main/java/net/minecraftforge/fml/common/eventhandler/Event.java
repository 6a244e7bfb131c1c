// Stand-in for the host (Forge): base class of every event posted on an event bus. Not the real product.
package net.minecraftforge.fml.common.eventhandler;

public class Event {
}
