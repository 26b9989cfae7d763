// Stand-in for Framework: a network channel.
package com.mrcrayfish.framework.api.network;

public interface FrameworkNetwork {
}
