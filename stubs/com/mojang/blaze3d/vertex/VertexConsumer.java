// Stand-in for Minecraft: the Blaze3D receiver of the vertices of a drawn shape.
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
    VertexConsumer addVertex(float x, float y, float z);
}
