// Stand-in for Minecraft: a model layer definition, baked into a part tree.
package net.minecraft.client.model.geom.builders;

import net.minecraft.client.model.geom.ModelPart;

public class LayerDefinition {
    private final MeshDefinition mesh;

    private LayerDefinition(MeshDefinition mesh) {
        this.mesh = mesh;
    }

    /** The texture size only scales texture coordinates, which the stand-in does not draw. */
    public static LayerDefinition create(MeshDefinition mesh, int texWidth, int texHeight) {
        return new LayerDefinition(mesh);
    }

    public ModelPart bakeRoot() {
        return mesh.getRoot().bake();
    }
}
