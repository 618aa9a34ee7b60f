// Stand-in for the host: the attributes the mod reads.
package net.minecraft.world.entity.ai.attributes;

public class Attributes {
    public static final Attribute f_22276_ = new Attribute(20);
}
