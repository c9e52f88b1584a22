// Stand-in for Minecraft's particle types.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final ParticleOptions EXPLOSION = new ParticleOptions("explosion");
    public static final ParticleOptions CRIT = new ParticleOptions("crit");
    public static final ParticleOptions CLOUD = new ParticleOptions("cloud");
}
