// Stand-in for Minecraft's DefaultedRegistry: ids to entries in registration order, with a
// default entry for unknown ids.
package net.minecraft.core;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class DefaultedRegistry<T> implements Iterable<T> {
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new LinkedHashMap<>();
    private final ResourceLocation defaultId;

    public DefaultedRegistry(String defaultId) {
        this.defaultId = ResourceLocation.parse(defaultId);
    }

    public <V extends T> V register(String id, V value) {
        ResourceLocation key = ResourceLocation.parse(id);
        // A repeated id overwrites; Minecraft throws.
        byId.put(key, value);
        byValue.put(value, key);
        return value;
    }

    /**
     * Unregistered values give null, unlike Minecraft, which returns the default id.
     */
    public ResourceLocation getKey(T value) {
        return byValue.get(value);
    }

    public T get(ResourceLocation id) {
        return byId.getOrDefault(id, byId.get(defaultId));
    }

    @Override
    public Iterator<T> iterator() {
        return byId.values().iterator();
    }
}
