// Stand-in for Framework: builds a network channel.
package com.mrcrayfish.framework.api.network;

public final class FrameworkNetworkBuilder {
    /** The mod registers no messages on it, so the channel carries nothing. */
    public FrameworkNetwork build() {
        return new FrameworkNetwork() {
        };
    }
}
