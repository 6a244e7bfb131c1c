// Stand-in for the host (IC2 Classic): descriptions of sprite sheets and their texture entries. Not the real product.
package ic2.core.platform.textures;

public class Sprites
{
    /** A sheet: its name, its texture location and its size in sprites. */
    public static class SpriteData
    {
        public final String name;
        public final String texture;
        public final SpriteInfo info;

        public SpriteData(String name, String texture, SpriteInfo info)
        {
            this.name = name;
            this.texture = texture;
            this.info = info;
        }
    }

    /** A sheet size: width by height sprites. */
    public static class SpriteInfo
    {
        public final int width;
        public final int height;

        public SpriteInfo(int width, int height)
        {
            this.width = width;
            this.height = height;
        }

        public int getCount()
        {
            return width * height;
        }
    }

    /** A region of a sheet (in sprites) that models and items use. */
    public static class TextureEntry
    {
        public final String name;
        public final int startX;
        public final int startY;
        public final int width;
        public final int height;

        public TextureEntry(String name, int startX, int startY, int width, int height)
        {
            this.name = name;
            this.startX = startX;
            this.startY = startY;
            this.width = width;
            this.height = height;
        }
    }
}
