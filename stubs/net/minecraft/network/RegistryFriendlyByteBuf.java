// Stand-in for Minecraft's packet buffer, over Netty's.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

/**
 * Wraps the buffer; Minecraft's extends ByteBuf itself.
 */
public class RegistryFriendlyByteBuf {
    private final ByteBuf source;

    public RegistryFriendlyByteBuf(ByteBuf source) {
        this.source = source;
    }

    public void writeBoolean(boolean value) {
        source.writeBoolean(value);
    }

    public boolean readBoolean() {
        return source.readBoolean();
    }
}
