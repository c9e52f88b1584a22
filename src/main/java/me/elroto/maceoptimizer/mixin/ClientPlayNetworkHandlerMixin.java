/*
 * Hooks the start of the client's two sound packet handlers and cancels them when MaceOptimizer
 * reports that a locally predicted smash already covers the sound, so vanilla never plays it.
 */
package me.elroto.maceoptimizer.mixin;

import me.elroto.maceoptimizer.MaceOptimizer;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.protocol.game.ClientboundSoundEntityPacket;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ClientPacketListener.class)
public abstract class ClientPlayNetworkHandlerMixin {
    /**
     * Injected at HEAD so cancelling stops the handler before it plays anything.
     */
    @Inject(method = "handleSoundEvent", at = @At("HEAD"), cancellable = true)
    private void maceoptimizer$handleSoundEvent(ClientboundSoundPacket packet, CallbackInfo ci) {
        if (MaceOptimizer.shouldCancelSound(packet)) {
            ci.cancel();
        }
    }

    /**
     * Same check for sounds attached to an entity, whose position is read from the client level.
     */
    @Inject(method = "handleSoundEntityEvent", at = @At("HEAD"), cancellable = true)
    private void maceoptimizer$handleSoundEntityEvent(ClientboundSoundEntityPacket packet, CallbackInfo ci) {
        if (MaceOptimizer.shouldCancelSound(packet)) {
            ci.cancel();
        }
    }
}
