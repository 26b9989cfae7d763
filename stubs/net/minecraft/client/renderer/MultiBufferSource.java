// Stand-in for Minecraft: hands out a vertex buffer per render type.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.HashMap;
import java.util.Map;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType type);

    /** Counts the vertices given to each render type instead of drawing them. */
    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, Integer> vertexCounts = new HashMap<>();

        @Override
        public VertexConsumer getBuffer(RenderType type) {
            return new VertexConsumer() {
                @Override
                public VertexConsumer addVertex(float x, float y, float z) {
                    vertexCounts.merge(type, 1, Integer::sum);
                    return this;
                }
            };
        }

        public int vertexCount(RenderType type) {
            return vertexCounts.getOrDefault(type, 0);
        }
    }
}
