// Stand-in for Minecraft's scoreboard: objectives by display slot, their entries, and the team of each entry owner.
package net.minecraft;

import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public class class_269 {
    private final Map<class_8646, class_266> slots = new EnumMap<>(class_8646.class);
    private final Map<String, class_268> teams = new HashMap<>();

    public class_266 method_1189(class_8646 slot) {
        return slots.get(slot);
    }

    public Collection<class_9011> method_1184(class_266 objective) {
        return objective.entries.values();
    }

    public class_268 method_1164(String owner) {
        return teams.get(owner);
    }

    /** The game's side: puts a line in the sidebar objective, made on first use; the same owner replaces its line. */
    public void setSidebarLine(class_9011 entry, class_268 team) {
        class_266 sidebar = slots.computeIfAbsent(class_8646.field_45157, slot -> new class_266("sidebar"));
        sidebar.entries.put(entry.comp_2127(), entry);
        if (team == null) {
            teams.remove(entry.comp_2127());
        } else {
            teams.put(entry.comp_2127(), team);
        }
    }
}
