// Stand-in for the host (Minecraft): the server world. Not the real product.
package net.minecraft.world;

public class WorldServer extends World {
    public WorldServer() { super(false); }
}
