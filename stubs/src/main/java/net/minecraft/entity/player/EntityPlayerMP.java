// Stand-in for the host (Minecraft): the server's player, which hands container changes on to its client twin. Not the real product.
package net.minecraft.entity.player;

import net.minecraft.inventory.Container;
import net.minecraft.inventory.IContainerListener;
import net.minecraft.item.ItemStack;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.util.NonNullList;
import net.minecraft.world.WorldServer;
import standin.Game;

public class EntityPlayerMP extends EntityPlayer implements IContainerListener {
    public final NetHandlerPlayServer field_71135_a = new NetHandlerPlayServer(this);

    public EntityPlayerMP(WorldServer world) { super(world); }

    public WorldServer func_71121_q() { return (WorldServer) field_70170_p; }

    private Container clientContainer(Container server) {
        EntityPlayer client = Game.current().clientPlayer;
        return server == field_71070_bA && client != null && client.field_71070_bA != client.field_71069_bz ? client.field_71070_bA : null;
    }

    @Override public void func_71110_a(Container container, NonNullList<ItemStack> stacks) {
        for (int i = 0; i < stacks.size(); i++) func_71111_a(container, i, stacks.get(i));
    }

    /**
     * Copies the stack straight into the client player's open container instead of sending a
     * packet to the client as Minecraft does.
     */
    @Override public void func_71111_a(Container container, int slot, ItemStack stack) {
        Container client = clientContainer(container);
        if (client != null && slot < client.field_75151_b.size()) client.func_75141_a(slot, stack.func_77946_l());
    }

    @Override public void func_71112_a(Container container, int id, int value) {
        Container client = clientContainer(container);
        if (client != null) client.func_75137_b(id, value);
    }
}
