// Stand-in for the host (Minecraft): maps block states to models (only recorded here). Not the real product.
package net.minecraft.client.renderer.block.statemap;

public interface IStateMapper
{
}
