// Stand-in for the host: one entity's value of an attribute.
package net.minecraft.world.entity.ai.attributes;

public class AttributeInstance {
    private double base;

    public AttributeInstance(Attribute attribute) { base = attribute.defaultValue; }

    public double m_22115_() { return base; }

    public void m_22100_(double value) { base = value; }
}
