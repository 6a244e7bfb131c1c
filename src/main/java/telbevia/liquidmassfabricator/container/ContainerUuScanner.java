/*
 * Lays out three machine slots above the player's 27 main inventory slots and 9 hotbar slots. It
 * sends shift-clicked stacks to the machine slot that fits the item and keeps double-click
 * gathering out of the machine slots. On the server, each change check compares the scanner's
 * progress, energy fill and state with the values last sent, and sends only the changed ones as
 * window properties 0, 1 and 2. The client stores these in the synced fields that the screen
 * getters read. The pattern stack and its UU value arrive only through their setters, and a
 * scanner update packet goes to a server player when it is added as a listener.
 */
package telbevia.liquidmassfabricator.container;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.IContainerListener;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import telbevia.liquidmassfabricator.tile.TileEntityUuScanner;
import telbevia.liquidmassfabricator.util.Registry;

public class ContainerUuScanner extends Container {
	private final TileEntityUuScanner tile;
	/**
	 * Client-side copies of the three window properties; they stay 0 until the first property
	 * arrives.
	 */
	private int syncedProgress = 0;
	private int syncedEnergy = 0;
	private int syncedState = 0;
	/**
	 * Starting at -1 forces the first check to send energy and state, because their sent values
	 * are never below 0.
	 */
	private int lastSentProgress = -1;
	private int lastSentEnergy = -1;
	private int lastSentState = -1;
	private ItemStack syncedPattern = ItemStack.field_190927_a;
	/**
	 * Default held until setSyncedPatternUu is first called.
	 */
	private double syncedPatternUu = Double.POSITIVE_INFINITY;

	public ContainerUuScanner(InventoryPlayer playerInventory, TileEntityUuScanner tile) {
		this.tile = tile;

		// Machine slot 0 takes only a non-empty IC2 electric item that can provide energy, so an
		// item that only stores charge is refused.
		this.func_75146_a(new Slot(tile.getInventory(), 0, 8, 43) {
			@Override
			public boolean func_75214_a(ItemStack stack) {
				if (stack.func_190926_b())
					return false;
				if (!(stack.func_77973_b() instanceof ic2.api.item.IElectricItem))
					return false;
				ic2.api.item.IElectricItem electricItem = (ic2.api.item.IElectricItem) stack.func_77973_b();
				return electricItem.canProvideEnergy(stack);
			}
		});

		// Machine slot 1 leaves validity to the scanner's isValidInput and holds one item at most.
		this.func_75146_a(new Slot(tile.getInventory(), 1, 55, 35) {
			@Override
			public boolean func_75214_a(ItemStack stack) {
				if (stack.func_190926_b())
					return false;
				return tile.isValidInput(stack);
			}

			@Override
			public int func_75219_a() {
				return 1;
			}
		});

		// Machine slot 2 accepts only the crystal memory item.
		this.func_75146_a(new Slot(tile.getInventory(), 2, 152, 65) {
			@Override
			public boolean func_75214_a(ItemStack stack) {
				return stack.func_77973_b() == Registry.crystalMemory;
			}
		});

		// Main inventory indices 9 to 35 become container slots 3 to 29 on an 18-pixel grid; for
		// example row 1, col 2 is inventory index 20 drawn at (44, 102).
		int startX = 8;
		int startY = 84;
		for (int row = 0; row < 3; ++row) {
			for (int col = 0; col < 9; ++col) {
				func_75146_a(new Slot(playerInventory, col + row * 9 + 9, startX + col * 18, startY + row * 18));
			}
		}
		// The hotbar sits 58 pixels below the grid start at y 142, and its inventory indices 0 to
		// 8 become container slots 30 to 38.
		int hotbarY = startY + 58;
		for (int col = 0; col < 9; ++col) {
			func_75146_a(new Slot(playerInventory, col, startX + col * 18, hotbarY));
		}
	}

	@Override
	public boolean func_75145_c(EntityPlayer playerIn) {
		return this.tile.func_70300_a(playerIn);
	}

	@Override
	public ItemStack func_184996_a(int slotId, int dragType, net.minecraft.inventory.ClickType clickType,
			net.minecraft.entity.player.EntityPlayer player) {
		// Double-click collecting must not pull items out of the machine slots
		if (clickType == net.minecraft.inventory.ClickType.PICKUP_ALL && slotId >= 0 && slotId < 3) {
			// Returning empty without calling super cancels the double-click on machine slots 0 to
			// 2.
			return ItemStack.field_190927_a;
		}
		return super.func_184996_a(slotId, dragType, clickType, player);
	}

	@Override
	public boolean func_94530_a(ItemStack stack, Slot slot) {
		// Nor may it gather from them when a player slot is double-clicked
		return slot.field_75222_d >= 3;
	}

	@Override
	public ItemStack func_82846_b(EntityPlayer playerIn, int index) {
		// index is a container slot number; an empty result tells the caller that nothing moved.
		Slot slot = field_75151_b.get(index);
		if (slot == null || !slot.func_75216_d()) {
			return ItemStack.field_190927_a;
		}

		ItemStack stackInSlot = slot.func_75211_c();
		// The copy keeps the count from before the merge, for the comparison below and as the
		// return value.
		ItemStack originalStack = stackInSlot.func_77946_l();
		// Machine slots empty into every player slot; reverse order starts from the last slot, so
		// the hotbar fills first.
		if (index < 3) {
			if (!func_75135_a(stackInSlot, 3, field_75151_b.size(), true)) {
				return ItemStack.field_190927_a;
			}
		} else if (stackInSlot.func_77973_b() instanceof ic2.api.item.IElectricItem) {
			ic2.api.item.IElectricItem electricItem = (ic2.api.item.IElectricItem) stackInSlot.func_77973_b();
			if (!electricItem.canProvideEnergy(stackInSlot)) {
				return ItemStack.field_190927_a;
			}
			if (!func_75135_a(stackInSlot, 0, 1, false)) {
				return ItemStack.field_190927_a;
			}
		} else if (stackInSlot.func_77973_b() == Registry.crystalMemory) {
			if (!func_75135_a(stackInSlot, 2, 3, false)) {
				return ItemStack.field_190927_a;
			}
		} else if (tile.isValidInput(stackInSlot)) {
			if (!func_75135_a(stackInSlot, 1, 2, false)) {
				return ItemStack.field_190927_a;
			}
		} else {
			return ItemStack.field_190927_a;
		}

		// A merge shrinks stackInSlot in place; an emptied source slot is cleared, and otherwise
		// it is marked changed.
		if (stackInSlot.func_190926_b()) {
			slot.func_75215_d(ItemStack.field_190927_a);
		} else {
			slot.func_75218_e();
		}

		// An unchanged count means no room was found anywhere, so the shift-click does nothing.
		if (stackInSlot.func_190916_E() == originalStack.func_190916_E()) {
			return ItemStack.field_190927_a;
		}

		slot.func_190901_a(playerIn, stackInSlot);
		return originalStack;
	}


	public TileEntityUuScanner getTile() {
		return tile;
	}

	@Override
	public void func_75142_b() {
		super.func_75142_b();
		// Progress is cut to an int before sending, so fractional progress is dropped.
		int progress = (int) tile.getProgress();
		if (progress != lastSentProgress) {
			for (IContainerListener listener : this.field_75149_d) {
				listener.func_71112_a(this, 0, progress);
			}
			lastSentProgress = progress;
		}
		// Energy is sent as a fill fraction scaled to 0..1000
		int energy = 0;
		double maxEnergy = tile.getMaxEnergy();
		// A zero or negative max leaves energy at 0 instead of dividing by it; for example, 2500
		// of 10000 EU gives 250.
		if (maxEnergy > 0) {
			energy = (int) (tile.getEnergy() * 1000 / maxEnergy);
		}
		// The clamp also covers stored energy above the max or below zero.
		energy = Math.max(0, Math.min(energy, 1000));
		if (energy != lastSentEnergy) {
			for (IContainerListener listener : this.field_75149_d) {
				listener.func_71112_a(this, 1, energy);
			}
			lastSentEnergy = energy;
		}
		// The state goes out as its enum ordinal; readers of getSyncedState must map it back in
		// the same constant order.
		int state = tile.getState().ordinal();
		if (state != lastSentState) {
			for (IContainerListener listener : this.field_75149_d) {
				listener.func_71112_a(this, 2, state);
			}
			lastSentState = state;
		}
	}

	@Override
	@SideOnly(Side.CLIENT)
	public void func_75137_b(int id, int data) {
		super.func_75137_b(id, data);
		// The ids must match the property numbers sent in the change check above.
		if (id == 0) {
			syncedProgress = data;
		}
		if (id == 1) {
			syncedEnergy = data;
		}
		if (id == 2) {
			syncedState = data;
		}
	}

	public int getSyncedProgress() {
		return syncedProgress;
	}

	public int getSyncedEnergy() {
		return syncedEnergy;
	}

	public int getSyncedState() {
		return syncedState;
	}

	public ItemStack getSyncedPattern() {
		return syncedPattern;
	}

	public void setSyncedPattern(ItemStack pattern) {
		// A null pattern becomes the empty stack; otherwise a copy is stored, so later edits to
		// the caller's stack do not change it.
		this.syncedPattern = pattern == null ? ItemStack.field_190927_a : pattern.func_77946_l();
	}

	public double getSyncedPatternUu() {
		return syncedPatternUu;
	}

	public void setSyncedPatternUu(double uu) {
		this.syncedPatternUu = uu;
	}

	@Override
	public void func_75132_a(IContainerListener listener) {
		super.func_75132_a(listener);
		// Only server-side player listeners get the packet, so the client never sends it.
		if (listener instanceof net.minecraft.entity.player.EntityPlayerMP) {
			telbevia.liquidmassfabricator.network.NetworkHandler
					.sendUuScannerUpdate(tile, (net.minecraft.entity.player.EntityPlayerMP) listener);
		}
	}
}
