/*
 * Hooks the mod into the client at startup: registers the opt-out payload type and its receiver,
 * runs MaceOptimizer.tick at the end of every client tick, and sends each entity attack to
 * onAttackEntity before letting it proceed.
 */
package me.elroto.maceoptimizer;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.world.InteractionResult;

public final class MaceOptimizerClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        PayloadTypeRegistry.clientboundPlay().register(MaceOptimizerOptOutPayload.ID, MaceOptimizerOptOutPayload.CODEC);
        // The network callback hands the flag to the client thread via execute before changing
        // prediction state.
        ClientPlayNetworking.registerGlobalReceiver(MaceOptimizerOptOutPayload.ID, (payload, context) ->
                context.client().execute(() -> MaceOptimizer.setSmashOptedOut(payload.disabled()))
        );
        ClientTickEvents.END_CLIENT_TICK.register(MaceOptimizer::tick);
        // PASS lets the attack go on to the server; the server's smash sound is what gets dropped.
        AttackEntityCallback.EVENT.register((player, level, hand, entity, hitResult) -> {
            // Prediction runs here, before the attack continues to the server.
            MaceOptimizer.onAttackEntity(player, entity);
            return InteractionResult.PASS;
        });
    }
}
