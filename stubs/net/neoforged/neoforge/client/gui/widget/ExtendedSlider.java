// Stand-in for NeoForge's ExtendedSlider: a value between min and max, snapped to its step, shown
// between a prefix and a suffix.
package net.neoforged.neoforge.client.gui.widget;

import java.math.BigDecimal;
import java.math.RoundingMode;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public class ExtendedSlider extends AbstractWidget {
    private final Component prefix;
    private final Component suffix;
    private final double minValue;
    private final double maxValue;
    private final double stepSize;
    private final int precision;
    private final boolean drawString;
    private double value;

    public ExtendedSlider(int x, int y, int width, int height, Component prefix, Component suffix, double minValue, double maxValue,
                          double currentValue, double stepSize, int precision, boolean drawString) {
        super(x, y, width, height, prefix);
        this.prefix = prefix;
        this.suffix = suffix;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.stepSize = stepSize;
        this.precision = precision;
        this.drawString = drawString;
        setValue(currentValue);
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        // A zero step pins the value to minValue here, while NeoForge's slider treats a step of
        // zero or less as no snapping.
        double snapped = minValue + Math.round((value - minValue) / stepSize) * stepSize;
        this.value = Math.max(minValue, Math.min(maxValue, snapped));
        String shown = BigDecimal.valueOf(this.value).setScale(precision, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
        setMessage(Component.literal(drawString ? prefix.getString() + shown + suffix.getString() : ""));
    }
}
