/*
 * Draws the replicator screen and turns clicks into action codes sent to the server. On each frame
 * it reads mode, target count, progress, energy, matter and the pattern stack from the container's
 * synced getters. The background layer draws an energy bar, a bottom-filled matter tank and the
 * pattern item, and the text layer draws the title, mode, progress and remaining count. Each click
 * on one of the fixed rectangles or on the two +/- buttons sends one PacketReplicatorAction with
 * the tile position. The same rectangles are tested again for tooltips, so the click handler and
 * the render method must be changed together.
 */
package telbevia.liquidmassfabricator.client.gui;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.client.resources.I18n;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

import telbevia.liquidmassfabricator.container.ContainerReplicator;
import telbevia.liquidmassfabricator.network.NetworkHandler;
import telbevia.liquidmassfabricator.network.PacketReplicatorAction;
import telbevia.liquidmassfabricator.tile.TileEntityReplicator;

public class GuiReplicator extends GuiContainer
{
/**
 * Matter tank capacity in mB and the tank rectangle relative to the GUI origin; the capacity sets
 * both the liquid scale and the tooltip figure.
 */
private static final ResourceLocation TEXTURE = new ResourceLocation("liquidmassfabricator", "textures/gui/replicator.png");
private static final int TANK_CAPACITY = 16000;
private static final int TANK_X = 31;
private static final int TANK_Y = 34;
private static final int TANK_WIDTH = 12;
private static final int TANK_HEIGHT = 47;

/**
 * Typed reference to the container handed to super, kept so the synced getters need no cast at
 * each use.
 */
private final ContainerReplicator container;

private GuiButton increaseButton;
private GuiButton decreaseButton;

public GuiReplicator(TileEntityReplicator tile)
{
    // The player inventory is taken from the client's current player, so this screen can only be
    // built while that player exists.
    super(new ContainerReplicator(Minecraft.func_71410_x().field_71439_g.field_71071_by, tile));
    this.container = (ContainerReplicator) this.field_147002_h;

    this.field_146999_f = 176;
    // The 176 by 184 size is used for centring and for copying the background image.
    this.field_147000_g = 184;
}

@Override
public void func_73866_w_()
{
    super.func_73866_w_();
    // Button ids 100 and 101 are the ids the action handler tests, and their 16 by 16 positions
    // match the increase and decrease tooltip areas in the render method.
    this.increaseButton = new GuiButton(100, this.field_147003_i + 49, this.field_147009_r + 59, 16, 16, "+");
    this.decreaseButton = new GuiButton(101, this.field_147003_i + 67, this.field_147009_r + 59, 16, 16, "-");
    this.field_146292_n.add(this.increaseButton);
    this.field_146292_n.add(this.decreaseButton);
}

@Override
public void func_73863_a(int mouseX, int mouseY, float partialTicks)
{
    this.func_146276_q_();
    super.func_73863_a(mouseX, mouseY, partialTicks);
    // スロット範囲判定とツールチップ描画を自前で行う。
    // 中央配置されたGUIの左上座標を取得する。
    int guiLeft = (this.field_146294_l - this.field_146999_f) / 2;
    int guiTop = (this.field_146295_m - this.field_147000_g) / 2;
    // Each occupied slot gets a 16 by 16 half-open hit box, and a stack tooltip is drawn for any
    // slot whose box contains the mouse.
    for (int i = 0; i < this.field_147002_h.field_75151_b.size(); ++i)
    {
        Slot slot = this.field_147002_h.func_75139_a(i);
        if (slot.func_75216_d())
        {
            ItemStack stack = slot.func_75211_c();
            int slotX = guiLeft + slot.field_75223_e;
            int slotY = guiTop + slot.field_75221_f;
            if (mouseX >= slotX && mouseX < slotX + 16 && mouseY >= slotY && mouseY < slotY + 16)
            {
                this.func_146285_a(stack, mouseX, mouseY);
            }
        }
    }
    int tankX = guiLeft + TANK_X;
    int tankY = guiTop + TANK_Y;
    // The tank tooltip is shown only while the mouse is inside the 12 by 47 tank rectangle.
    if (mouseX >= tankX && mouseX < tankX + TANK_WIDTH && mouseY >= tankY && mouseY < tankY + TANK_HEIGHT)
    {
        this.drawTankTooltip(mouseX, mouseY);
    }
    // パターン表示位置（91,17）にホバーした場合、アイテム名とUUを表示する。
    int patternX = guiLeft + 91;
    int patternY = guiTop + 17;
    // A tooltip appears only for a non-empty pattern. The UU line is added only for a finite,
    // non-negative value, so NaN, infinity or a negative amount leaves just the item name.
    if (this.isInside(mouseX, mouseY, patternX, patternY, 16, 16))
    {
        ItemStack pattern = this.container.getSyncedPattern();
        if (!pattern.func_190926_b())
        {
            List<String> tooltip = new ArrayList<String>();
            tooltip.add(pattern.func_82833_r());
            double patternUu = this.container.getSyncedPatternUu();
            if (!Double.isInfinite(patternUu) && !Double.isNaN(patternUu) && patternUu >= 0.0D)
            {
                tooltip.add(formatUu(patternUu));
            }
            this.drawHoveringText(tooltip, mouseX, mouseY, this.field_146289_q);
        }
    }
    // 各種ボタンのツールチップ。
    int previousX = guiLeft + 80;
    int previousY = guiTop + 16;
    int nextX = guiLeft + 109;
    int nextY = guiTop + 16;
    int stopX = guiLeft + 75;
    int stopY = guiTop + 82;
    int exactX = guiLeft + 92;
    int exactY = guiTop + 82;
    int continuousX = guiLeft + 109;
    int continuousY = guiTop + 82;
    // The else-if chain shows at most one of these five tooltips, and each rectangle is the one
    // the click handler tests for the same action.
    if (this.isInside(mouseX, mouseY, previousX, previousY, 10, 19))
    {
        this.func_146279_a(I18n.func_135052_a("gui.liquidmassfabricator.replicator.button.previous"), mouseX, mouseY);
    }
    else if (this.isInside(mouseX, mouseY, nextX, nextY, 10, 19))
    {
        this.func_146279_a(I18n.func_135052_a("gui.liquidmassfabricator.replicator.button.next"), mouseX, mouseY);
    }
    else if (this.isInside(mouseX, mouseY, stopX, stopY, 16, 16))
    {
        this.func_146279_a(I18n.func_135052_a("gui.liquidmassfabricator.replicator.button.stop"), mouseX, mouseY);
    }
    else if (this.isInside(mouseX, mouseY, exactX, exactY, 16, 16))
    {
        this.func_146279_a(I18n.func_135052_a("gui.liquidmassfabricator.replicator.button.exact"), mouseX, mouseY);
    }
    else if (this.isInside(mouseX, mouseY, continuousX, continuousY, 16, 16))
    {
        this.func_146279_a(I18n.func_135052_a("gui.liquidmassfabricator.replicator.button.continuous"), mouseX, mouseY);
    }
    // 増減ボタンのツールチップ。
    if (this.isInside(mouseX, mouseY, guiLeft + 49, guiTop + 59, 16, 16))
    {
        List<String> tooltip = new ArrayList<String>();
        tooltip.add(I18n.func_135052_a("gui.liquidmassfabricator.replicator.button.increase"));
        tooltip.add(I18n.func_135052_a("gui.liquidmassfabricator.replicator.button.increase.info"));
        this.drawHoveringText(tooltip, mouseX, mouseY, this.field_146289_q);
    }
    else if (this.isInside(mouseX, mouseY, guiLeft + 67, guiTop + 59, 16, 16))
    {
        List<String> tooltip = new ArrayList<String>();
        tooltip.add(I18n.func_135052_a("gui.liquidmassfabricator.replicator.button.decrease"));
        tooltip.add(I18n.func_135052_a("gui.liquidmassfabricator.replicator.button.decrease.info"));
        this.drawHoveringText(tooltip, mouseX, mouseY, this.field_146289_q);
    }
}

@Override
protected void func_146979_b(int mouseX, int mouseY)
{
    String title = I18n.func_135052_a("gui.liquidmassfabricator.replicator.title");
    int titleWidth = this.field_146289_q.func_78256_a(title);
    this.field_146289_q.func_78276_b(title, (this.field_146999_f - titleWidth) / 2, 6, 0x404040);

    // 現在のモードを表示。
    int mode = this.container.getSyncedMode();
    int targetCrafts = this.container.getSyncedTargetCrafts();

    // 目標複製数表示（停止モード時のみ表示）
    if (mode == TileEntityReplicator.Mode.STOPPED.ordinal())
    {
        String quantityText = I18n.func_135052_a("gui.liquidmassfabricator.replicator.quantity");
        this.field_146289_q.func_78276_b(quantityText, 115, 57, 0x404040);

        String quantityValue = String.valueOf(targetCrafts);
        this.field_146289_q.func_78276_b(quantityValue, 115, 68, 0x404040);
    }

    String modeText;
    int modeColor;
    // Any value matching neither EXACT nor CONTINUOUS, including STOPPED, falls through to the
    // yellow stopped label.
    if (mode == TileEntityReplicator.Mode.EXACT.ordinal())
    {
        modeText = I18n.func_135052_a("gui.liquidmassfabricator.replicator.mode.exact");
        modeColor = 0x00FF00; // 緑色
    }
    else if (mode == TileEntityReplicator.Mode.CONTINUOUS.ordinal())
    {
        modeText = I18n.func_135052_a("gui.liquidmassfabricator.replicator.mode.continuous");
        modeColor = 0x00FF00; // 緑色
    }
    else
    {
        modeText = I18n.func_135052_a("gui.liquidmassfabricator.replicator.mode.stopped");
        modeColor = 0xFFFF00; // 黄色
    }

    // モード表示（左、水平位置は固定）
    int x = 51;
    this.field_146289_q.func_78276_b(modeText, x, 41, modeColor);
    x += this.field_146289_q.func_78256_a(modeText) + 5;

    // 停止中以外は進捗パーセンテージを表示（100%で頭打ち）
    if (mode != TileEntityReplicator.Mode.STOPPED.ordinal())
    {
        double progress = this.container.getUuProgress();
        // For example a progress of 0.537 gives 53, and anything at or above 1.01 is shown as 100.
        int percent = (int) Math.floor(progress * 100.0);
        if (percent > 100)
        {
            percent = 100;
        }

        String progressText = percent + "% >>";
        this.field_146289_q.func_78276_b(progressText, x, 41, 0x00FF00); // 緑色
        x += this.field_146289_q.func_78256_a(progressText) + 3;
    }

    // 状況に応じて残り数と無限大記号を表示。
    if (mode == TileEntityReplicator.Mode.EXACT.ordinal())
    {
        int remainingCrafts = this.container.getSyncedRemainingCrafts();
        String remainingText = I18n.func_135052_a("gui.liquidmassfabricator.replicator.remaining") + " " + remainingCrafts;
        this.field_146289_q.func_78276_b(remainingText, x, 41, 0x00FF00); // 緑色
    }
    else if (mode == TileEntityReplicator.Mode.CONTINUOUS.ordinal())
    {
        // 連続生成モードの無限大表示
        String remainingText = I18n.func_135052_a("gui.liquidmassfabricator.replicator.remaining") + " ∞";
        this.field_146289_q.func_78276_b(remainingText, x, 41, 0x00FF00); // 緑色
    }
}

@Override
protected void func_146976_a(float partialTicks, int mouseX, int mouseY)
{
    GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
    this.field_146297_k.func_110434_K().func_110577_a(TEXTURE);
    // Same centred origin as the one the render method computes for hit testing; the background
    // image is drawn before every other layer.
    int x = (this.field_146294_l - this.field_146999_f) / 2;
    int y = (this.field_146295_m - this.field_147000_g) / 2;
    this.func_73729_b(x, y, 0, 0, this.field_146999_f, this.field_147000_g);

    // バッファのエネルギー量を計算してバーとして描画する。
    int bufferEnergy = this.container.getSyncedEnergy();
    int bufferMaxEnergy = 2_000_000;
    // The bar is up to 15 px tall for a 2,000,000 maximum: 1,000,000 gives 7.5, truncated to 7 px,
    // and zero or negative energy draws nothing.
    int bufferHeight = (int) (15D * bufferEnergy / bufferMaxEnergy);
    if (bufferHeight > 0)
    {
        // The bar grows upward from y + 98 and copies the bottom bufferHeight rows of the 15-row
        // strip at texture position (176, 0), so a partial bar shows the lower part of the strip.
        this.func_73729_b(x + 133, y + 98 - bufferHeight, 176, 15 - bufferHeight, 14, bufferHeight);
    }

    // マター（液体量）を計算して液体を描画する。
    int matter = this.container.getSyncedMatter();
    matter = Math.max(0, Math.min(matter, TANK_CAPACITY));
    // 容量を 47px にスケールして、液体の高さを求める。
    int liquidHeight = (int) ((long) matter * TANK_HEIGHT / TANK_CAPACITY);
    if (liquidHeight > 0)
    {
        // 液体のテクスチャを取得する。
        TextureMap textureMap = this.field_146297_k.func_147117_R();
        TextureAtlasSprite sprite =
            textureMap.func_110572_b(new ResourceLocation("liquidmassfabricator", "fluids/uumatter_still").toString());

        // ブロックアトラスをバインドして液体を描画する。
        this.field_146297_k.func_110434_K().func_110577_a(TextureMap.field_110575_b);
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
        int tankX = x + TANK_X;
        int tankY = y + TANK_Y;
        // The liquid is anchored to the tank bottom, so its top edge moves up as the amount grows.
        int liquidY = tankY + TANK_HEIGHT - liquidHeight;
        this.func_175175_a(tankX, liquidY, sprite, TANK_WIDTH, liquidHeight);
    }

    // 枠を再度貼り付ける。
    if (matter > 0)
    {
        this.field_146297_k.func_110434_K().func_110577_a(TEXTURE);
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
        this.func_73729_b(x + TANK_X, y + TANK_Y, 176, 70, TANK_WIDTH, TANK_HEIGHT);
    }

    ItemStack pattern = this.container.getSyncedPattern();
    // The pattern item is drawn at the same (91, 17) spot as its hover area. Matrix and lighting
    // state are set around the item render and restored afterwards, so the later text layer is
    // drawn with the state it had before.
    if (!pattern.func_190926_b())
    {
        GlStateManager.func_179094_E();
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
        RenderHelper.func_74520_c();
        this.field_146297_k.func_175599_af().func_180450_b(pattern, x + 91, y + 17);
        RenderHelper.func_74518_a();
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
        GlStateManager.func_179121_F();
    }
}

@Override
protected void func_146284_a(GuiButton button) throws IOException
{
    // The first modifier check that passes decides the step, so holding both keys gives the same
    // action as the first key alone.
    if (button.field_146127_k == 100)
    {
        // 増加ボタン: CTRL、シフト、通常クリックでそれぞれ別のアクションを送る。
        if (GuiScreen.func_146272_n())
        {
            this.sendAction(ContainerReplicator.ACTION_INCREASE_100);
        }
        else if (GuiScreen.func_175283_s())
        {
            this.sendAction(ContainerReplicator.ACTION_INCREASE_10);
        }
        else
        {
            this.sendAction(ContainerReplicator.ACTION_INCREASE_1);
        }
    }
    else if (button.field_146127_k == 101)
    {
        // 減少ボタン: CTRL、シフト、通常クリックでそれぞれ別のアクションを送る。
        if (GuiScreen.func_146272_n())
        {
            this.sendAction(ContainerReplicator.ACTION_DECREASE_100);
        }
        else if (GuiScreen.func_175283_s())
        {
            this.sendAction(ContainerReplicator.ACTION_DECREASE_10);
        }
        else
        {
            this.sendAction(ContainerReplicator.ACTION_DECREASE_1);
        }
    }
    else
    {
        // Any other button id goes to the inherited handler.
        super.func_146284_a(button);
    }
}

@Override
protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException
{
    // The inherited click handling runs first so slot clicks still work. The rectangles are then
    // tested in order, and the first match sends one action and returns, so a click sends at most
    // one action.
    super.func_73864_a(mouseX, mouseY, mouseButton);
    int x = (this.field_146294_l - this.field_146999_f) / 2;
    int y = (this.field_146295_m - this.field_147000_g) / 2;

    // The previous and next areas are 10 by 19, and the three mode areas are 16 by 16.
    if (this.isInside(mouseX, mouseY, x + 80, y + 16, 10, 19))
    {
        this.sendAction(ContainerReplicator.ACTION_PREVIOUS); // 前レシピ
        return;
    }
    if (this.isInside(mouseX, mouseY, x + 109, y + 16, 10, 19))
    {
        this.sendAction(ContainerReplicator.ACTION_NEXT); // 次レシピ
        return;
    }
    if (this.isInside(mouseX, mouseY, x + 75, y + 82, 16, 16))
    {
        this.sendAction(ContainerReplicator.ACTION_STOP); // 制作停止
        return;
    }
    if (this.isInside(mouseX, mouseY, x + 92, y + 82, 16, 16))
    {
        this.sendAction(ContainerReplicator.ACTION_EXACT); // 確定数
        return;
    }
    if (this.isInside(mouseX, mouseY, x + 109, y + 82, 16, 16))
    {
        this.sendAction(ContainerReplicator.ACTION_CONTINUOUS); // 連続生成（無限）
        return;
    }
}

private boolean isInside(int mouseX, int mouseY, int x, int y, int width, int height)
{
    // Bounds are half-open: a 16-wide area at 80 covers 80 to 95, and 96 is outside.
    return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
}

private void sendAction(int action)
{
    // Only the tile's block position and the action code go into the packet; the screen changes no
    // values itself and only redraws what the container syncs.
    NetworkHandler.INSTANCE.sendToServer(new PacketReplicatorAction(this.container.getTile().func_174877_v(), action));
}

private void drawTankTooltip(int mouseX, int mouseY)
{
    // Clamped like the drawn liquid, so the tooltip never shows more than the capacity, for
    // example "8000 / 16000 mB".
    int matter = this.container.getSyncedMatter();
    matter = Math.max(0, Math.min(matter, TANK_CAPACITY));
    // 容量表示は mB (ミリバケット) の整数表示とする。
    String title = I18n.func_135052_a("gui.liquidmassfabricator.replicator.tank");
    String amount = matter + " / " + TANK_CAPACITY + " mB";
    List<String> tooltip = new ArrayList<String>();
    tooltip.add(title);
    tooltip.add(amount);
    this.drawHoveringText(tooltip, mouseX, mouseY, this.field_146289_q);
}

/**
 * UUマター量を単位ごとの扱いやすい表示文字列に整形する。
 *  - 1 mB 未満は µB（マイクロバケット）で表示する
 *  - 1 B 未満は mB（ミリバケット）で表示する
 *  - 1 B 以上は B（バケット数）を小数で表示する
 */
private String formatUu(double uu)
{
    // One uu is 0.01 mB, and the unit chosen is the largest one in which the value is at least 1.
    // For example 50 gives "500.00 µB", 2500 gives "25.00 mB" and 250000 gives "2.5000 B".
    double milliBuckets = uu * 0.01D; // mB（ミリバケット）
    double buckets = uu * 0.00001D; // B（バケット）
    if (milliBuckets < 1.0D)
    {
        double microBuckets = uu * 10.0D; // µB（マイクロバケット）
        // No Locale is passed, so the decimal separator follows the default locale, unlike the
        // generator's fixed US format.
        return String.format("UU: %.2f µB", microBuckets);
    }
    if (buckets < 1.0D)
    {
        return String.format("UU: %.2f mB", milliBuckets);
    }
    return String.format("UU: %.4f B", buckets);
}
}
