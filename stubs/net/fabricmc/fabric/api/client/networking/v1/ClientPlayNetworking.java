// Stand-in for Fabric API's client play networking.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import io.netty.buffer.ByteBuf;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public final class ClientPlayNetworking {
    private static final Map<CustomPacketPayload.Type<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    /**
     * A second registration replaces the first here and nothing is returned, unlike Fabric API,
     * which keeps the first and returns false.
     */
    public static <T extends CustomPacketPayload> void registerGlobalReceiver(CustomPacketPayload.Type<T> type, PlayPayloadHandler<T> handler) {
        RECEIVERS.put(type, handler);
    }

    // The host's entry for a payload's arriving bytes.
    public static <T extends CustomPacketPayload> void receive(CustomPacketPayload.Type<T> type, ByteBuf bytes) {
        Object payload = PayloadTypeRegistry.clientboundPlay().codecs.get(type).decode(new RegistryFriendlyByteBuf(bytes));
        ((PlayPayloadHandler<T>) RECEIVERS.get(type)).receive((T) payload, Minecraft::getInstance);
    }

    public interface PlayPayloadHandler<T extends CustomPacketPayload> {
        void receive(T payload, Context context);
    }

    public interface Context {
        Minecraft client();
    }
}
