/*
 * Draws a generator screen over its container: the background image, a tank column filled from the
 * bottom in proportion to a synced fluid amount, a centred title, a progress percentage and an
 * acceleration count. The acceleration count appears only when the synced scrap count is positive.
 * Every value shown is read from the container's synced getters on each frame, and the fluid
 * amount is clamped to 0–8000 both when drawing and in the hover tooltip. After the inherited
 * screen drawing, each occupied slot and the tank area are tested against the mouse to show
 * tooltips.
 */
package telbevia.liquidmassfabricator.client.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.client.resources.I18n;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.TextFormatting;

import telbevia.liquidmassfabricator.container.ContainerLiquidMatterGenerator;
import telbevia.liquidmassfabricator.tile.TileEntityLiquidMatterGenerator;

/**
 * UUマター生成機のGUI。
 * 進捗、スクラップ加速と出力タンクの表示のみを担当する。
 *
 *  - 液体量とプログレスはcontainer経由で同期される値を読み取って表示する。
 */
public class GuiLiquidMatterGenerator extends GuiContainer
{
    /** GUIの背景テクスチャ。 */
    private static final ResourceLocation BACKGROUND =
        new ResourceLocation("liquidmassfabricator", "textures/gui/liquid_matter_generator.png");

    /**
     * Tank capacity in mB; it sets both the liquid scale and the figure printed in the tooltip, so
     * the two always agree.
     */
    private static final int TANK_CAPACITY = 8000;
    /**
     * Tank rectangle offsets and size relative to the GUI origin; the frame overlay copied from
     * the texture and the tooltip hit area use the same 12 by 47 size.
     */
    private static final int TANK_X = 100;
    private static final int TANK_Y = 26;
    private static final int TANK_WIDTH = 12;
    private static final int TANK_HEIGHT = 47;

    public GuiLiquidMatterGenerator(InventoryPlayer playerInventory, TileEntityLiquidMatterGenerator tile)
    {
        super(new ContainerLiquidMatterGenerator(playerInventory, tile));

        // The 176 by 166 size is used for centring the title and for copying the whole background
        // image.
        this.field_146999_f = 176;
        this.field_147000_g = 166;
    }

    @Override
    protected void func_146979_b(int mouseX, int mouseY)
    {
        ContainerLiquidMatterGenerator container = (ContainerLiquidMatterGenerator) this.field_147002_h;

        // タイトル。
        String title = I18n.func_135052_a("gui.liquidmassfabricator.liquid_matter_generator");
        int titleWidth = this.field_146289_q.func_78256_a(title);
        this.field_146289_q.func_78276_b(title, (this.field_146999_f - titleWidth) / 2, 6, 0x404040);

        // UUマター生成進捗。
        // 同期値を 100 で割ってパーセントに変換し、0 - 100 に収める。
        int energy = container.getSyncedEnergy();
        // For example a synced value of 4567 gives 45.67, printed as "45.7%"; any value above
        // 10000 is shown as 100.0%.
        double progress = energy / 100.0;
        progress = Math.max(0.0, Math.min(progress, 100.0));
        String progressName = I18n.func_135052_a("gui.liquidmassfabricator.progress");
        String progressLabel = progressName + ":";
        this.field_146289_q.func_78276_b(progressLabel, 8, 24, 0x404040);
        // Locale.US keeps the decimal point as a dot whatever the system locale is.
        String progressText = String.format(Locale.US, "%.1f%%", progress);
        this.field_146289_q.func_78276_b(progressText, 18, 35, 0x404040);

        // スクラップ加速表示。
        int scrap = container.getSyncedScrap();
        // With zero or negative scrap neither acceleration line is drawn.
        if (scrap > 0)
        {
            String accelerationName = I18n.func_135052_a("gui.liquidmassfabricator.acceleration");
            this.field_146289_q.func_78276_b(accelerationName + ":", 8, 47, 0x404040);
            String scrapText = String.valueOf(scrap);
            this.field_146289_q.func_78276_b(scrapText, 8, 58, 0x404040);
        }
    }

    @Override
    protected void func_146976_a(float partialTicks, int mouseX, int mouseY)
    {
        // 正しい色へリセット。
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);

        int x = this.field_147003_i;
        int y = this.field_147009_r;

        // 背景を描画する。
        this.field_146297_k.func_110434_K().func_110577_a(BACKGROUND);
        this.func_73729_b(x, y, 0, 0, this.field_146999_f, this.field_147000_g);

        // 出力タンクの液体量を計算する。
        int fluidAmount = ((ContainerLiquidMatterGenerator) this.field_147002_h).getSyncedFluidAmount();
        // Clamping keeps an out-of-range synced value from drawing liquid above the tank or
        // computing a negative height.
        fluidAmount = Math.max(0, Math.min(fluidAmount, TANK_CAPACITY));

        // 容量を 47px にスケールして、液体の高さを求める。
        int liquidHeight = (int) ((long) fluidAmount * TANK_HEIGHT / TANK_CAPACITY);
        // Integer truncation means 4000 mB gives 4000 * 47 / 8000 = 23 px, and anything below 171
        // mB gives 0 px. In that case only the liquid is skipped; the frame overlay is still drawn.

        // 液体のテクスチャを取得する。
        TextureMap textureMap = this.field_146297_k.func_147117_R();
        TextureAtlasSprite sprite =
            textureMap.func_110572_b(new ResourceLocation("liquidmassfabricator", "fluids/uumatter_still").toString());
        // If the sprite lookup returns null the liquid is skipped, but the frame below is still
        // drawn.
        if (sprite != null && liquidHeight > 0)
        {
            // ブロックアトラスをバインドして液体を描画する。
            this.field_146297_k.func_110434_K().func_110577_a(TextureMap.field_110575_b);
            GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
            int tankX = x + TANK_X;
            int tankY = y + TANK_Y;
            // Liquid is anchored to the tank bottom: a 23 px column starts at tankY + 24 and ends
            // at tankY + 47.
            int liquidY = tankY + TANK_HEIGHT - liquidHeight;
            this.func_175175_a(tankX, liquidY, sprite, TANK_WIDTH, liquidHeight);
        }

        // タンクの枠を貼り付ける。
        this.field_146297_k.func_110434_K().func_110577_a(BACKGROUND);
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
        this.func_73729_b(x + TANK_X, y + TANK_Y, 176, 55, TANK_WIDTH, TANK_HEIGHT);
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks)
    {
        // The default screen background is drawn first so the inherited drawing lands on top of
        // it.
        this.func_146276_q_();
        super.func_73863_a(mouseX, mouseY, partialTicks);

        // スロット範囲判定とツールチップ描画を自前で行う。
        // 中央配置されたGUIの左上座標を取得する。
        int guiLeft = (this.field_146294_l - this.field_146999_f) / 2;
        int guiTop = (this.field_146295_m - this.field_147000_g) / 2;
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
        // タンク上のマウスオーバーでツールチップを表示する。
        this.drawTankTooltip(mouseX, mouseY);
    }

    /**
     * Shows the tank name in white and the clamped amount in gray, for example "4000 / 8000 mB",
     * only while the mouse is inside the 12 by 47 tank rectangle.
     */
    private void drawTankTooltip(int mouseX, int mouseY)
    {
        int tankX = this.field_147003_i + TANK_X;
        int tankY = this.field_147009_r + TANK_Y;
        if (mouseX >= tankX && mouseX < tankX + TANK_WIDTH
            && mouseY >= tankY && mouseY < tankY + TANK_HEIGHT)
        {
            int fluidAmount = ((ContainerLiquidMatterGenerator) this.field_147002_h).getSyncedFluidAmount();
            fluidAmount = Math.max(0, Math.min(fluidAmount, TANK_CAPACITY));
            List<String> tooltip = new ArrayList<String>();
            tooltip.add(TextFormatting.WHITE.toString()
                + I18n.func_135052_a("gui.liquidmassfabricator.replicator.tank"));
            tooltip.add(TextFormatting.GRAY.toString()
                + fluidAmount + " / " + TANK_CAPACITY + " mB");
            this.func_146283_a(tooltip, mouseX, mouseY);
        }
    }
}
