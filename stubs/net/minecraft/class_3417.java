// Stand-in for Minecraft's sound events: the two the mod plays, one held through a registry entry, named by their fields.
package net.minecraft;

public final class class_3417 {
    public static final class_3414 field_14627 = new class_3414("field_14627");
    private static final class_3414 FIELD_14624 = new class_3414("field_14624");
    public static final class_6880<class_3414> field_14624 = () -> FIELD_14624;
}
