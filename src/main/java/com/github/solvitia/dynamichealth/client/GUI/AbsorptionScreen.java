/*
 * Screen showing the current and local absorption values, a name search box, and a list of player
 * statuses with revive buttons. On setup and on every 20th tick, it sends two requests to the
 * server and rebuilds the list from ClientPlayerStatusData. Rendering prints whatever
 * AbsorptionClientData holds at that moment. Replies arrive later, so each rebuild shows data from
 * an earlier reply. Keyboard input goes to the search box while it has focus.
 */
package com.github.solvitia.dynamichealth.client.GUI;

import com.github.solvitia.dynamichealth.packet.AbsorptionClientData;
import com.github.solvitia.dynamichealth.packet.C2SRequestAbsorptionData;
import com.github.solvitia.dynamichealth.packet.C2SRequestPlayerStatus;
import com.github.solvitia.dynamichealth.packet.ClientPlayerStatusData;
import com.github.solvitia.dynamichealth.packet.ModNetwork;
import com.github.solvitia.dynamichealth.packet.PlayerStatus;

import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class AbsorptionScreen extends Screen {
    public AbsorptionScreen() {
        super(Component.m_237113_("DynamicHealth"));
    }

    /**
     * Resolved once, when the class is first loaded, from the client instance's options.
     */
    private static final KeyMapping INVENTORY_KEY =
            Minecraft.m_91087_().f_91066_.f_92092_;

    /**
     * Counts screen ticks and resets at 20, so the requests and list rebuilds happen once per 20
     * ticks.
     */
    private int tick = 0;

    private EditBox searchBox;
    private PlayerListWidget listWidget;

    @Override
    protected void m_7856_() {
        this.m_142416_(Button
                .m_253074_(Component.m_237115_("gui.revival.button.close"), b -> this.m_7379_())
                .m_252987_(this.f_96543_ / 2 - 40, this.f_96544_ - 20, 80, 20).m_253136_());

        ModNetwork.CHANNEL.sendToServer(new C2SRequestAbsorptionData());
        ModNetwork.CHANNEL.sendToServer(new C2SRequestPlayerStatus());

        searchBox = new EditBox(
                this.f_96547_,
                this.f_96543_ / 2 - 100,
                20,
                200,
                20,
                Component.m_237115_("gui.revival.box.search")
        );
        m_142416_(searchBox);

        // The list spans from y 60, below the text rows at 20 and 40, down to 20 px above the
        // bottom, where the close button sits. Rows are 24 px high.
        listWidget = new PlayerListWidget(
                this.f_96541_,
                this.f_96543_,
                this.f_96544_,
                20 + 20 + 20,
                this.f_96544_ - 20,
                24
        );
        this.m_7787_(listWidget);


        // Needs both searchBox and listWidget to be assigned above, because it reads the filter
        // and fills the list.
        refreshList();
        listWidget.m_93410_(0.0);
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTicks) {
        this.m_280273_(g);
        super.m_88315_(g, mouseX, mouseY, partialTicks);

        g.m_280430_(
                this.f_96547_,
                Component.m_237110_("gui.revival.text.absorption.current", AbsorptionClientData.current),
                20,
                20,
                0xFFFFFF
        );

        g.m_280430_(
                this.f_96547_,
                Component.m_237110_("gui.revival.text.absorption.local", AbsorptionClientData.around),
                20,
                40,
                0xFFFFFF
        );

        // The list is drawn explicitly here, after the base rendering and the text.
        if (listWidget != null) {
            listWidget.m_88315_(g, mouseX, mouseY, partialTicks);
        }

        searchBox.m_88315_(g, mouseX, mouseY, partialTicks);
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {

        // 検索ボックスにフォーカスがあるなら、Esc（256）以外は全部入力欄に渡す
        if (searchBox.m_93696_() && keyCode != 256) {
            return searchBox.m_7933_(keyCode, scanCode, modifiers);
        }

        // インベントリキーでGUIを閉じる
        if (INVENTORY_KEY.m_90832_(keyCode, scanCode)) {
            this.m_7379_();
            return true;
        }

        // それ以外は親に任せる
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean m_5534_(char codePoint, int modifiers) {

        // Typed characters only change the box. The list is re-filtered at the next 20-tick
        // rebuild, so the filter can lag by up to 20 ticks.
        if (searchBox.m_93696_()) {
            return searchBox.m_5534_(codePoint, modifiers);
        }

        return super.m_5534_(codePoint, modifiers);
    }

    @Override
    public void m_86600_() {
        super.m_86600_();

        tick++;
        if (tick >= 20) {
            tick = 0;

            ModNetwork.CHANNEL.sendToServer(new C2SRequestAbsorptionData());
            ModNetwork.CHANNEL.sendToServer(new C2SRequestPlayerStatus());
            refreshList();
        }
    }

    @Override
    public boolean m_7043_() {
        return false;
    }


    public void refreshList() {
        // Matches a case-insensitive substring of the name. An empty box matches every entry, and
        // "ab" keeps "xAbc".
        String filter = searchBox.m_94155_().toLowerCase();
        List<PlayerStatus> all = ClientPlayerStatusData.list;

        listWidget.replaceEntriesWithReuse(
                all.stream()
                        .filter(p -> p.name().toLowerCase().contains(filter))
                        .toList()
        );
    }


}
