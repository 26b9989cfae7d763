// Stand-in for Minecraft: collects the boxes of one model part.
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.geom.ModelPart;

public class CubeListBuilder {
    private final List<ModelPart.Cube> cubes = new ArrayList<>();

    public static CubeListBuilder create() {
        return new CubeListBuilder();
    }

    /** Texture coordinates only matter to real drawing, so the stand-in does not keep them. */
    public CubeListBuilder texOffs(int u, int v) {
        return this;
    }

    public CubeListBuilder addBox(float x, float y, float z, float width, float height, float depth) {
        cubes.add(new ModelPart.Cube(x, y, z, x + width, y + height, z + depth));
        return this;
    }

    List<ModelPart.Cube> cubes() {
        return cubes;
    }
}
