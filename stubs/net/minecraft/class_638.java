// Stand-in for Minecraft's client world: its entities by id and its scoreboard.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_638 {
    private final class_269 scoreboard = new class_269();
    private final Map<Integer, class_1297> entities = new HashMap<>();

    public class_269 method_8428() {
        return scoreboard;
    }

    public class_1297 method_8469(int id) {
        return entities.get(id);
    }

    public void add(class_1297 entity) {
        entities.put(entity.method_5628(), entity);
    }

    public void remove(int id) {
        class_1297 entity = entities.remove(id);
        if (entity != null) {
            entity.removed = true;
        }
    }
}
