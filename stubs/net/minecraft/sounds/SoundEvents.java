// Stand-in for Minecraft's sound events.
package net.minecraft.sounds;

public final class SoundEvents {
    public static final SoundEvent MACE_SMASH_AIR = new SoundEvent("item.mace.smash_air");
    public static final SoundEvent MACE_SMASH_GROUND = new SoundEvent("item.mace.smash_ground");
    public static final SoundEvent MACE_SMASH_GROUND_HEAVY = new SoundEvent("item.mace.smash_ground_heavy");
}
