// Stand-in for Minecraft's client packet handler: vanilla plays the sound.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.protocol.game.ClientboundSoundEntityPacket;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public class ClientPacketListener {
    public void handleSoundEvent(ClientboundSoundPacket packet) {
        // Source, volume and pitch are fixed here; Minecraft takes them, and the seed, from the
        // packet.
        Minecraft.getInstance().getSoundManager().play(new SimpleSoundInstance(packet.getSound().value(), SoundSource.PLAYERS,
                1.0F, 1.0F, RandomSource.create(), packet.getX(), packet.getY(), packet.getZ()));
    }

    public void handleSoundEntityEvent(ClientboundSoundEntityPacket packet) {
        var entity = Minecraft.getInstance().level.getEntity(packet.getId());
        if (entity != null) {
            handleSoundEvent(new ClientboundSoundPacket(packet.getSound(), entity.getX(), entity.getY(), entity.getZ()));
        }
    }
}
