// Stand-in for Fabric API's attack callback; the hand and hit result, never read by the mod, are plain objects here.
package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_638;

public interface AttackEntityCallback {
    Event<AttackEntityCallback> EVENT = new Event<>();

    class_1269 interact(class_1657 player, class_638 world, Object hand, class_1297 entity, Object hitResult);
}
