/*
 * A server-to-client copy of a template storage block's entry list and selected index. The
 * server-side constructor snapshots the tile into new TemplateEntry objects. toBytes writes the
 * position as three ints, then the selected index, a count, and one NBT compound per entry from
 * writeToNBT. fromBytes rebuilds the entries with TemplateEntry.readFromNBT. On the client, the
 * handler replaces the tile's templates and selection, and if a GuiTemplateStorage is open for the
 * same position it also pushes the selection to that screen.
 */
package telbevia.liquidmassfabricator.network;

import io.netty.buffer.ByteBuf;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

import telbevia.liquidmassfabricator.client.gui.GuiTemplateStorage;
import telbevia.liquidmassfabricator.storage.TemplateEntry;
import telbevia.liquidmassfabricator.tile.TileEntityTemplateStorage;

/**
 * SERVER → CLIENT: Sync template storage entries and selected template to GUI
 */
public class PacketTemplateStorageUpdate implements IMessage {

    private BlockPos pos;
    private int selectedTemplate;
    /**
     * Starts empty so the decode path can clear it and append to it; getTemplates returns this
     * list itself, not a copy.
     */
    private List<TemplateEntry> templates = new ArrayList<>();

    public PacketTemplateStorageUpdate() {
        // Required empty constructor
    }

    public PacketTemplateStorageUpdate(TileEntityTemplateStorage tile) {
        this.pos = tile.func_174877_v();
        this.selectedTemplate = tile.getSelectedTemplate();
        for (TemplateEntry entry : tile.getTemplates()) {
            // Each entry is rebuilt from getPattern() and getUu(), so the packet's list shares no
            // TemplateEntry objects with the tile.
            this.templates.add(new TemplateEntry(entry.getPattern(), entry.getUu()));
        }
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        PacketBuffer buffer = new PacketBuffer(buf);
        // Layout: x, y, z, selectedTemplate and count as five ints (20 bytes), then count NBT
        // compounds.
        int x = buffer.readInt();
        int y = buffer.readInt();
        int z = buffer.readInt();
        this.pos = new BlockPos(x, y, z);
        this.selectedTemplate = buffer.readInt();
        // Cleared first so decoding never appends to entries left in the list.
        this.templates.clear();
        // A count of 0 leaves the list empty. A compound that reads as null, or a null from
        // readFromNBT, is skipped, so the list can be shorter than count: count 3 with one null
        // compound gives two entries.
        int count = buffer.readInt();
        for (int i = 0; i < count; i++) {
            try {
                NBTTagCompound nbt = buffer.func_150793_b();
                if (nbt != null) {
                    TemplateEntry entry = TemplateEntry.readFromNBT(nbt);
                    if (entry != null) {
                        templates.add(entry);
                    }
                }
            } catch (IOException e) {
                // An IOException prints the trace and stops reading; entries decoded before it
                // stay in the list.
                e.printStackTrace();
                return;
            }
        }
    }

    @Override
    public void toBytes(ByteBuf buf) {
        PacketBuffer buffer = new PacketBuffer(buf);
        buffer.writeInt(pos.func_177958_n());
        buffer.writeInt(pos.func_177956_o());
        buffer.writeInt(pos.func_177952_p());
        buffer.writeInt(selectedTemplate);
        buffer.writeInt(templates.size());
        for (TemplateEntry entry : templates) {
            buffer.func_150786_a(entry.writeToNBT());
        }
    }

    public static class Handler implements IMessageHandler<PacketTemplateStorageUpdate, IMessage> {
        @Override
        public IMessage onMessage(PacketTemplateStorageUpdate message, MessageContext ctx) {
            Minecraft.func_71410_x().func_152344_a(() -> {
                if (Minecraft.func_71410_x().field_71441_e == null) {
                    return;
                }
                // A null client world or a false func_175667_e for pos stops the update before the
                // tile is looked up.
                if (!Minecraft.func_71410_x().field_71441_e.func_175667_e(message.pos)) {
                    return;
                }
                if (!(Minecraft.func_71410_x().field_71441_e.func_175625_s(message.pos) instanceof TileEntityTemplateStorage)) {
                    return;
                }
                TileEntityTemplateStorage tile = (TileEntityTemplateStorage) Minecraft.func_71410_x().field_71441_e.func_175625_s(message.pos);
                // The client tile's list and selection are replaced even when no storage screen is
                // open, so a screen opened later reads these values from the tile.
                tile.setTemplatesFromNetwork(message.templates);
                tile.setSelectedTemplate(message.selectedTemplate);

                if (Minecraft.func_71410_x().field_71462_r instanceof GuiTemplateStorage) {
                    GuiTemplateStorage gui = (GuiTemplateStorage) Minecraft.func_71410_x().field_71462_r;
                    // The screen is matched by getTilePos() equality with pos, so a storage screen
                    // for another block keeps its selection.
                    if (gui.getTilePos().equals(message.pos)) {
                        gui.setSelectedTemplateFromServer(message.selectedTemplate);
                    }
                }
            });
            return null;
        }
    }

    /**
     * Exposes the decoded position.
     */
    public BlockPos getPos() {
        return pos;
    }

    /**
     * Returns the live list, so a caller that changes it changes the packet's contents too.
     */
    public List<TemplateEntry> getTemplates() {
        return templates;
    }
}
