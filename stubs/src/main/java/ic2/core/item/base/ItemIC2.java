// Stand-in for the host (IC2 Classic): base of IC2 items drawn from a sprite sheet. Not the real product.
package ic2.core.item.base;

import ic2.core.platform.textures.Ic2Icons;
import ic2.core.platform.textures.obj.IStaticTexturedItem;

import java.util.Arrays;
import java.util.List;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;

public class ItemIC2 extends Item implements IStaticTexturedItem
{
    @Override
    public List<Integer> getValidVariants()
    {
        return Arrays.asList(0);
    }

    /** Index of the variant's sprite in its sheet. */
    public int getTextureEntry(int meta)
    {
        return 0;
    }

    /** Name of the sprite sheet the variant is drawn from. */
    public String getSheet(int meta)
    {
        return "items";
    }

    @Override
    public TextureAtlasSprite getTexture(int meta)
    {
        return Ic2Icons.getTextures(getSheet(meta))[getTextureEntry(meta)];
    }

    /** Traces from the player's eyes along its look direction for reach blocks; fluids count when useLiquids. */
    public static RayTraceResult rayTrace(World world, EntityPlayer player, boolean useLiquids, double reach)
    {
        Vec3d eyes = new Vec3d(player.field_70165_t, player.field_70163_u + player.func_70047_e(), player.field_70161_v);
        Vec3d end = eyes.func_178787_e(player.func_70676_i(1.0F).func_186678_a(reach));
        return world.func_147447_a(eyes, end, useLiquids, !useLiquids, false);
    }
}
