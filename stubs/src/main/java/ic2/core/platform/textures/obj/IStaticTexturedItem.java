// Stand-in for the host (IC2 Classic): an item whose variants each show a fixed sprite. Not the real product.
package ic2.core.platform.textures.obj;

import java.util.List;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public interface IStaticTexturedItem
{
    List<Integer> getValidVariants();

    TextureAtlasSprite getTexture(int meta);
}
