/*
 * Registers this mod's sprite sheets and texture entries with the IC2 icon registry in one
 * client-only static call. Five sheets are added by key and resource path: four share the layout
 * arguments 1 and 12, and the items sheet uses 16 and 1. Texture entries are then added under the
 * same five keys with matching layout arguments, so a key renamed in one place needs the same
 * change in the other.
 */
package telbevia.liquidmassfabricator.util;

import ic2.core.platform.textures.Ic2Icons;
import ic2.core.platform.textures.Sprites;

import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class Icons {

    /**
     * SideOnly removes this method from the dedicated server, so callers must invoke it only from
     * client-side code.
     */
    @SideOnly(Side.CLIENT)
    public static void loadSprites() {
        Ic2Icons.addSprite(new Sprites.SpriteData(
                "liquidmattergenerator",
                "liquidmassfabricator:textures/sprites/liquidmattergenerator.png",
                new Sprites.SpriteInfo(1, 12)
        ));

        Ic2Icons.addSprite(new Sprites.SpriteData(
                "uuscanner",
                "liquidmassfabricator:textures/sprites/uuscanner.png",
                new Sprites.SpriteInfo(1, 12)
        ));

        Ic2Icons.addSprite(new Sprites.SpriteData(
                "items",
                "liquidmassfabricator:textures/sprites/items.png",
                new Sprites.SpriteInfo(16, 1)
        ));

        Ic2Icons.addSprite(new Sprites.SpriteData(
                "templatestorage",
                "liquidmassfabricator:textures/sprites/templatestorage.png",
                new Sprites.SpriteInfo(1, 12)
        ));

        Ic2Icons.addSprite(new Sprites.SpriteData(
                "replicator",
                "liquidmassfabricator:textures/sprites/replicator.png",
                new Sprites.SpriteInfo(1, 12)
        ));

        // Регистрируем иконки для блоков/GUI
        Ic2Icons.addTextureEntry(new Sprites.TextureEntry("uuscanner", 0, 0, 1, 12));
        Ic2Icons.addTextureEntry(new Sprites.TextureEntry("replicator", 0, 0, 1, 12));
        Ic2Icons.addTextureEntry(new Sprites.TextureEntry("liquidmattergenerator", 0, 0, 1, 12));
        Ic2Icons.addTextureEntry(new Sprites.TextureEntry("templatestorage", 0, 0, 1, 12));

        // Регистрируем иконки для предметов (из x16 спрайта)
        Ic2Icons.addTextureEntry(new Sprites.TextureEntry("items", 0, 0, 16, 1));
    }

}
