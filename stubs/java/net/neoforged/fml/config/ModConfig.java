// Stand-in for the NeoForge loader: the config type the mod registers.
package net.neoforged.fml.config;

public class ModConfig {
    public enum Type {
        COMMON
    }
}
