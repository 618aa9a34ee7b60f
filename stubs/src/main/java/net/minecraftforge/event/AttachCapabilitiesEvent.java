// Stand-in for the host: lets handlers attach capabilities to a new entity or chunk.
package net.minecraftforge.event;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.capabilities.CapabilityProvider;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.eventbus.api.GenericEvent;

public class AttachCapabilitiesEvent<T extends CapabilityProvider> extends GenericEvent<T> {
    private final T object;

    public AttachCapabilitiesEvent(Class<T> type, T object) {
        super(type);
        this.object = object;
    }

    public T getObject() { return object; }

    public void addCapability(ResourceLocation key, ICapabilityProvider provider) { object.attached.put(key, provider); }
}
