package telbevia.liquidmassfabricator;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import net.minecraft.block.Block;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.common.Loader;

import org.junit.jupiter.api.BeforeEach;

import standin.Game;

/**
 * Loads the mod once per test JVM through the host stand-in, as Forge does, and gives each test a
 * fresh game (new worlds and players).
 */
public abstract class HostTest {
    protected static final File CONFIG_DIR;

    static {
        try {
            CONFIG_DIR = Files.createTempDirectory("lmf-config").toFile();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Loader.loadMod(LiquidMassFabricator.class, CONFIG_DIR);
    }

    protected Game game;

    @BeforeEach
    void freshGame() {
        game = Game.start();
    }

    /** Places the block on the server (its client twin follows) and returns the server tile. */
    @SuppressWarnings("unchecked")
    protected <T extends TileEntity> T place(BlockPos pos, Block block) {
        game.server.func_175656_a(pos, block.func_176223_P());
        return (T) game.server.func_175625_s(pos);
    }
}
