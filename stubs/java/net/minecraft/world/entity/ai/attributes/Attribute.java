// Stand-in for the game: an attribute with its default value.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
    private final double defaultValue;

    protected Attribute(String descriptionId, double defaultValue) {
        this.defaultValue = defaultValue;
    }

    public Attribute setSyncable(boolean syncable) {
        return this;
    }

    public double getDefaultValue() {
        return defaultValue;
    }

    /** Brings a computed value into the attribute's own bounds. */
    public double sanitizeValue(double value) {
        return value;
    }
}
