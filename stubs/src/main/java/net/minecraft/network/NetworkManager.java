// Stand-in for the host (Minecraft): a connection; only handed on here. Not the real product.
package net.minecraft.network;

public class NetworkManager {
}
