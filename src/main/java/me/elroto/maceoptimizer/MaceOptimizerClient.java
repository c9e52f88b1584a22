package me.elroto.maceoptimizer;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;

public final class MaceOptimizerClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // The payload type must be registered before its receiver.
        PayloadTypeRegistry.clientboundPlay().register(MaceOptimizerOptOutPayload.ID, MaceOptimizerOptOutPayload.CODEC);
        // execute applies the flag on the client thread, where tick and attack handling also run.
        ClientPlayNetworking.registerGlobalReceiver(MaceOptimizerOptOutPayload.ID, (payload, context) ->
                context.client().execute(() -> MaceOptimizer.setSmashOptedOut(payload.disabled()))
        );
    }
}
