// Stand-in for FML's mod loading: builds the mod and game buses, constructs the @Mod classes meant
// for the side, registers the @EventBusSubscriber classes, then loads each registered config from
// <config dir>/<modid>-<type>.toml and posts ModConfigEvent on the mod bus. It takes the mod's
// classes as a list instead of scanning a jar.
package net.neoforged.fml;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.config.ModConfigEvent;

public class ModLoader {
    public final IEventBus modBus = BusBuilder.builder().build();
    public final IEventBus gameBus = BusBuilder.builder().build();
    public final Map<String, ModContainer> mods = new LinkedHashMap<>();

    public ModLoader(Dist dist, Path configDir, Class<?>... classes) throws ReflectiveOperationException {
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && Arrays.asList(mod.dist()).contains(dist)) {
                type.getConstructor(ModContainer.class).newInstance(mods.computeIfAbsent(mod.value(), ModContainer::new));
            }
            // Registered on every side; FML's annotation also filters by dist.
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null) {
                (subscriber.bus() == EventBusSubscriber.Bus.MOD ? modBus : gameBus).register(type);
            }
        }
        for (ModContainer container : mods.values()) {
            container.configs.forEach((type, spec) -> {
                spec.load(configDir.resolve(container.getModId() + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml"));
                // A plain event here; NeoForge posts the Loading subclass.
                modBus.post(new ModConfigEvent());
            });
        }
    }
}
