// Stand-in for FML: a registered config of a mod and its file.
package net.neoforged.fml.config;

import java.nio.file.Path;

public record ModConfig(Type getType, IConfigSpec getSpec, String getModId, Path getFullPath) {
    public enum Type {
        COMMON,
        CLIENT,
        SERVER
    }
}
