/*
 * Scrolling list of DHPlayerEntry rows, rebuilt from status lists while reusing one entry per
 * UUID, so a row keeps its fetched skin across refreshes.
 */
package com.github.solvitia.dynamichealth.client.GUI;

import com.github.solvitia.dynamichealth.packet.PlayerStatus;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.ObjectSelectionList;

public class PlayerListWidget extends ObjectSelectionList<DHPlayerEntry> {

    private final Map<UUID, DHPlayerEntry> cache = new HashMap<>();

    public PlayerListWidget(
            Minecraft mc,
            int width,
            int height,
            int top,
            int bottom,
            int entryHeight
    ) {
        super(mc, width, height, top, bottom, entryHeight);
    }


    public void replaceEntries(List<DHPlayerEntry> list) {
        this.m_93516_();
        for (DHPlayerEntry e : list) {
            this.m_7085_(e);
        }
    }

    /**
     * Entries missing from the new list are evicted. A player hidden by the search filter
     * therefore gets a fresh entry, and a fresh skin fetch, when shown again. A UUID listed twice
     * adds the same entry twice.
     */
    public void replaceEntriesWithReuse(List<PlayerStatus> list) {
        this.m_93516_();

        Set<UUID> listed = new HashSet<>();

        for (PlayerStatus ps : list) {
            UUID id = ps.uuid();
            listed.add(id);

            DHPlayerEntry entry = cache.computeIfAbsent(id, k -> new DHPlayerEntry(ps));
            entry.update(ps); // 値だけ更新
            this.m_7085_(entry);
        }

        // 使われなくなったUUIDを消す（メモリ漏れ防止）
        cache.keySet().removeIf(id -> !listed.contains(id));
    }
}
