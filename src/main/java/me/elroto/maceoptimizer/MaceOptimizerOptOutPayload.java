/*
 * A custom play packet carrying one boolean, sent by the server under the id
 * maceoptimizer:smash_optout; true turns smash prediction off and false turns it back on.
 */
package me.elroto.maceoptimizer;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record MaceOptimizerOptOutPayload(boolean disabled) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<MaceOptimizerOptOutPayload> ID = new CustomPacketPayload.Type<>(
            Identifier.fromNamespaceAndPath("maceoptimizer", "smash_optout")
    );
    /**
     * Encodes the payload as a single boolean; read must consume exactly what write produces, in
     * the same order.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, MaceOptimizerOptOutPayload> CODEC = StreamCodec.of(
            MaceOptimizerOptOutPayload::write,
            MaceOptimizerOptOutPayload::read
    );

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return ID;
    }

    private static void write(RegistryFriendlyByteBuf buf, MaceOptimizerOptOutPayload payload) {
        buf.writeBoolean(payload.disabled);
    }

    private static MaceOptimizerOptOutPayload read(RegistryFriendlyByteBuf buf) {
        return new MaceOptimizerOptOutPayload(buf.readBoolean());
    }
}
