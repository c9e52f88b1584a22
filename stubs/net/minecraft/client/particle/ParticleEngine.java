// Stand-in for Minecraft's particle engine: keeps what is added.
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleOptions;

public class ParticleEngine {
    public final List<Particle> particles = new ArrayList<>();

    public Particle createParticle(ParticleOptions options, double x, double y, double z, double velocityX, double velocityY, double velocityZ) {
        // Ignores the position and velocity, which Minecraft's particle uses.
        return new Particle(options);
    }

    public void add(Particle particle) {
        particles.add(particle);
    }
}
