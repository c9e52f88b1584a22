// Stand-in for Minecraft's particle.
package net.minecraft.client.particle;

import net.minecraft.core.particles.ParticleOptions;

public record Particle(ParticleOptions options) {
}
