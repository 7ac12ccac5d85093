// Stand-in for the NeoForge loader: loads the mod found beside META-INF/neoforge.mods.toml as the
// loader does.
package net.neoforged.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlFormat;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;
import net.minecraft.world.entity.EntityType;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityAttributeModificationEvent;
import net.neoforged.neoforge.registries.RegisterEvent;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;

public class ModLoader {
    private static ModContainer container;

    /** Loads the mod with the working directory as the game directory. */
    public static void load() {
        load(Path.of(""));
    }

    /**
     * The first call makes the mod bus, constructs the @Mod class, registers the
     * @EventBusSubscriber classes, and posts the registry event and
     * EntityAttributeModificationEvent. Every call loads the mod's configs under gameDir/config.
     */
    public static synchronized void load(Path gameDir) {
        try {
            if (container == null) construct();
            container.loadConfigs(gameDir);
        } catch (Exception e) {
            throw new IllegalStateException("Failed to load the mod", e);
        }
    }

    private static void construct() throws Exception {
        URL modsToml = ModLoader.class.getClassLoader().getResource("META-INF/neoforge.mods.toml");
        String modId = TomlFormat.instance().createParser().parse(modsToml).<List<Config>>get("mods").get(0).get("modId");
        String modClass = null;
        Map<String, Boolean> subscribers = new LinkedHashMap<>(); // class name, and whether it is on the mod bus
        try (Stream<Path> files = Files.walk(Path.of(modsToml.toURI()).getParent().getParent())) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                // Read with ASM, so that no class is loaded just to be looked at.
                ClassNode node = new ClassNode();
                new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
                String name = Type.getObjectType(node.name).getClassName();
                for (AnnotationNode annotation : node.visibleAnnotations == null ? List.<AnnotationNode>of() : node.visibleAnnotations) {
                    if (annotation.desc.equals("Lnet/neoforged/fml/common/Mod;") && modId.equals(value(annotation, "value", ""))) {
                        modClass = name;
                    } else if (annotation.desc.equals("Lnet/neoforged/fml/common/EventBusSubscriber;") && List.of("", modId).contains(value(annotation, "modid", ""))) {
                        subscribers.put(name, "MOD".equals(value(annotation, "bus", new String[2])[1]));
                    }
                }
            }
        }
        if (modClass == null) throw new IllegalStateException("No @Mod class for " + modId);
        IEventBus bus = BusBuilder.builder().build();
        ModContainer mod = new ModContainer(modId);
        Class.forName(modClass).getConstructor(IEventBus.class, ModContainer.class).newInstance(bus, mod);
        for (Map.Entry<String, Boolean> subscriber : subscribers.entrySet()) {
            (subscriber.getValue() ? bus : NeoForge.EVENT_BUS).register(Class.forName(subscriber.getKey()));
        }
        bus.post(new RegisterEvent());
        bus.post(new EntityAttributeModificationEvent(EntityType.LIVING_TYPES));
        container = mod;
    }

    /** An annotation's value by name; an enum value is its descriptor and its name. */
    @SuppressWarnings("unchecked")
    private static <T> T value(AnnotationNode annotation, String name, T defaultValue) {
        List<Object> values = annotation.values == null ? List.of() : annotation.values;
        for (int i = 0; i < values.size(); i += 2) {
            if (values.get(i).equals(name)) return (T) values.get(i + 1);
        }
        return defaultValue;
    }
}
