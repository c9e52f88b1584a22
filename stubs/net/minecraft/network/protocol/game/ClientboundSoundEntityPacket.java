// Stand-in for Minecraft's entity-attached sound packet.
package net.minecraft.network.protocol.game;

import net.minecraft.core.Holder;
import net.minecraft.sounds.SoundEvent;

public record ClientboundSoundEntityPacket(Holder<SoundEvent> sound, int id) {
    public Holder<SoundEvent> getSound() {
        return sound;
    }

    public int getId() {
        return id;
    }
}
