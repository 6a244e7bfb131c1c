package telbevia.liquidmassfabricator.container;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.IContainerListener;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

import telbevia.liquidmassfabricator.network.NetworkHandler;
import telbevia.liquidmassfabricator.tile.TileEntityTemplateStorage;
import telbevia.liquidmassfabricator.util.Registry;

/**
 * Container for the template storage. Slot 0 is the memory crystal slot, so player slots start at
 * index 1: 27 main-inventory slots, then 9 hotbar slots.
 */
public class ContainerTemplateStorage extends Container {
	private final TileEntityTemplateStorage tile;

	public ContainerTemplateStorage(InventoryPlayer playerInventory, TileEntityTemplateStorage tile) {
		this.tile = tile;

		// Only memory crystals go in the crystal slot.
		this.func_75146_a(new Slot(tile.getCrystalInventory(), 0, 130, 29) {
			@Override
			public boolean func_75214_a(ItemStack stack) {
				return stack.func_77973_b() == Registry.crystalMemory;
			}
		});

		int startX = 8;
		int startY = 84;
		for (int row = 0; row < 3; ++row) {
			for (int col = 0; col < 9; ++col) {
				func_75146_a(new Slot(playerInventory, col + row * 9 + 9, startX + col * 18, startY + row * 18));
			}
		}
		int hotbarY = startY + 58;
		for (int col = 0; col < 9; ++col) {
			func_75146_a(new Slot(playerInventory, col, startX + col * 18, hotbarY));
		}
	}

	public TileEntityTemplateStorage getTile() {
		return tile;
	}

	@Override
	public boolean func_75145_c(EntityPlayer playerIn) {
		// The same rule as the machines: this tile still at its position, and the player within 8
		// blocks of the block centre.
		if (tile.func_145831_w() == null || tile.func_145831_w().func_175625_s(tile.func_174877_v()) != tile) {
			return false;
		}
		return playerIn.func_70092_e(tile.func_174877_v().func_177958_n() + 0.5, tile.func_174877_v().func_177956_o() + 0.5,
				tile.func_174877_v().func_177952_p() + 0.5) <= 64.0;
	}

	@Override
	public ItemStack func_82846_b(EntityPlayer playerIn, int index) {
		// Shift-click moves a crystal out of slot 0 into the player slots, or a player's crystal
		// into slot 0.
		Slot slot = field_75151_b.get(index);
		if (slot == null || !slot.func_75216_d()) {
			return ItemStack.field_190927_a;
		}

		ItemStack stackInSlot = slot.func_75211_c();
		ItemStack originalStack = stackInSlot.func_77946_l();
		if (index == 0) {
			if (!func_75135_a(stackInSlot, 1, field_75151_b.size(), true)) {
				return ItemStack.field_190927_a;
			}
		} else if (stackInSlot.func_77973_b() == Registry.crystalMemory) {
			if (!func_75135_a(stackInSlot, 0, 1, false)) {
				return ItemStack.field_190927_a;
			}
		} else {
			return ItemStack.field_190927_a;
		}

		if (stackInSlot.func_190926_b()) {
			slot.func_75215_d(ItemStack.field_190927_a);
		} else {
			slot.func_75218_e();
		}

		if (stackInSlot.func_190916_E() == originalStack.func_190916_E()) {
			return ItemStack.field_190927_a;
		}

		slot.func_190901_a(playerIn, stackInSlot);
		return originalStack;
	}

	@Override
	public void func_75132_a(IContainerListener listener) {
		super.func_75132_a(listener);
		// Server-side players get the template list as soon as they open the container.
		if (listener instanceof EntityPlayerMP) {
			NetworkHandler.sendTemplateStorageUpdate(tile, (EntityPlayerMP) listener);
		}
	}
}
