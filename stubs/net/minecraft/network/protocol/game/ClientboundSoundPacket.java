// Stand-in for Minecraft's positional sound packet.
package net.minecraft.network.protocol.game;

import net.minecraft.core.Holder;
import net.minecraft.sounds.SoundEvent;

public record ClientboundSoundPacket(Holder<SoundEvent> sound, double x, double y, double z) {
    public Holder<SoundEvent> getSound() {
        return sound;
    }

    public double getX() {
        // Exact here; Minecraft's packet keeps coordinates only to eighths of a block.
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }
}
