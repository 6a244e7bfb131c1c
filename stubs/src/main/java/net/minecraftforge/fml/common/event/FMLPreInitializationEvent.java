// Stand-in for the host (Forge): the pre-initialization lifecycle event. Not the real product.
package net.minecraftforge.fml.common.event;

import java.io.File;

import org.apache.logging.log4j.Logger;

import net.minecraftforge.fml.common.eventhandler.Event;

public class FMLPreInitializationEvent extends Event {
    private final Logger modLog;
    private final File configDir;

    public FMLPreInitializationEvent(Logger modLog, File configDir) {
        this.modLog = modLog;
        this.configDir = configDir;
    }

    public Logger getModLog() { return modLog; }

    public File getModConfigurationDirectory() { return configDir; }
}
