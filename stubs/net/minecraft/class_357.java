// Stand-in for Minecraft's slider: a click sets the value (0 to 1) from its x across the width, applies it and
// updates the label.
package net.minecraft;

public abstract class class_357 extends class_339 {
    protected double field_22753;

    protected class_357(int x, int y, int width, int height, class_2561 message, double value) {
        super(x, y, width, height, message);
        this.field_22753 = value;
    }

    protected abstract void method_25346();

    protected abstract void method_25344();

    @Override
    void onClick(double mouseX) {
        // Minecraft measures from x + 4 across width - 8 and applies only on change.
        field_22753 = Math.max(0, Math.min(1, (mouseX - x) / (width - 1)));
        method_25344();
        method_25346();
    }

    @Override
    void render(class_332 ctx, class_327 font) {
        super.render(ctx, font);
        int handleX = x + (int) (field_22753 * (width - 8));
        ctx.method_25294(handleX, y, handleX + 8, y + height, 0xFFC0C0C0);
    }
}
