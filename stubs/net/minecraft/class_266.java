// Stand-in for Minecraft's scoreboard objective: its name and its entries by owner.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_266 {
    private final String name;
    final Map<String, class_9011> entries = new LinkedHashMap<>();

    public class_266(String name) {
        this.name = name;
    }

    public String method_1113() {
        return name;
    }
}
