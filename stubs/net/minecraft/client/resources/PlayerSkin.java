// Stand-in for Minecraft: a player's skin; only its arm model matters here.
package net.minecraft.client.resources;

public final class PlayerSkin {
    public enum Model {
        WIDE,
        SLIM
    }
}
