/*
 * When the local player hits a living target with a mace that can smash-attack, plays the smash
 * sound and impact particles at once and records a pending prediction with a position and a
 * lifetime. The client's sound packet handlers then ask shouldCancelSound, which drops the first
 * server mace smash sound within 5 blocks of a pending prediction and consumes that prediction, so
 * the hit is heard once. tick runs each client tick: it counts down the cooldown between
 * predictions and expires predictions that nothing matched. All state is static, changed only
 * inside synchronized methods, and a server opt-out flag stops new predictions.
 */
package me.elroto.maceoptimizer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.game.ClientboundSoundEntityPacket;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.MaceItem;

public final class MaceOptimizer {
    /**
     * Ticks that must pass after one prediction before onAttackEntity will make another.
     */
    private static final int PREDICTION_COOLDOWN_TICKS = 4;
    /**
     * Lifetime of a prediction in ticks; a server sound arriving after it has expired is played
     * normally.
     */
    private static final int SOUND_SUPPRESSION_TICKS = 14;
    private static final int IMPACT_PARTICLES = 18;
    private static final int RING_PARTICLES = 30;
    /**
     * Kept squared so it compares directly with squaredDistance without a square root; an offset
     * of (3, 0, 4) gives 25 and still matches.
     */
    private static final double SOUND_SUPPRESSION_DISTANCE_SQUARED = 5.0 * 5.0;
    /**
     * Pending predictions in the order they were made; shouldCancelSound scans from the front, so
     * the oldest matching entry is consumed first.
     */
    private static final List<PredictedSmash> predictedSmashes = new ArrayList<>();
    private static int predictionCooldownTicks;
    /**
     * Set from the server's opt-out payload; while true, onAttackEntity predicts nothing.
     */
    private static boolean smashOptedOut;

    private MaceOptimizer() {}

    public static synchronized void onAttackEntity(Player player, Entity target) {
        // Any player that is not a LocalPlayer returns here, so only the client's own attacks are
        // predicted.
        if (!(player instanceof LocalPlayer clientPlayer)) {
            return;
        }

        Minecraft client = Minecraft.getInstance();
        if (client == null || client.level == null || client.player != clientPlayer || target == null || !target.isAlive()) {
            return;
        }

        // While the cooldown runs, a repeated attack is not predicted and its server sound plays
        // as usual.
        if (smashOptedOut || predictionCooldownTicks > 0) {
            return;
        }

        // If this hit would not be a smash, nothing is predicted, so no later server sound can be
        // dropped on its behalf.
        if (!clientPlayer.getMainHandItem().is(Items.MACE) || !MaceItem.canSmashAttack(clientPlayer)) {
            return;
        }

        // Play the smash locally right away and remember it so the server's copy can be dropped.
        SoundEvent sound = target.onGround() ? SoundEvents.MACE_SMASH_GROUND : SoundEvents.MACE_SMASH_AIR;
        // The prediction is anchored at the attacker's position, not the target's; incoming server
        // sounds are measured against this point.
        double x = clientPlayer.getX();
        double y = clientPlayer.getY();
        double z = clientPlayer.getZ();

        // With a value of 4, the next prediction is possible only after four calls to tick have
        // counted it back to zero.
        predictionCooldownTicks = PREDICTION_COOLDOWN_TICKS;
        predictedSmashes.add(new PredictedSmash(sound, x, y, z, SOUND_SUPPRESSION_TICKS));
        playPredictedSound(client, sound, x, y, z);
        spawnImpactParticles(client, target);
    }

    public static synchronized void tick(Minecraft client) {
        // With no player or level, every field is reset, including the opt-out flag, so the next
        // world starts with prediction enabled and no leftover entries.
        if (client == null || client.player == null || client.level == null) {
            predictionCooldownTicks = 0;
            predictedSmashes.clear();
            smashOptedOut = false;
            return;
        }

        if (predictionCooldownTicks > 0) {
            predictionCooldownTicks--;
        }

        Iterator<PredictedSmash> iterator = predictedSmashes.iterator();
        while (iterator.hasNext()) {
            PredictedSmash predictedSmash = iterator.next();
            // An entry added with 14 ticks is removed on the fourteenth tick after it was made,
            // unless a server sound consumed it first.
            predictedSmash.ticks--;
            if (predictedSmash.ticks <= 0) {
                iterator.remove();
            }
        }
    }

    public static synchronized void setSmashOptedOut(boolean optedOut) {
        smashOptedOut = optedOut;
        // Clearing pending entries means sounds predicted before the opt-out are no longer
        // dropped.
        if (optedOut) {
            predictedSmashes.clear();
        }
    }

    public static boolean shouldCancelSound(ClientboundSoundPacket packet) {
        if (packet == null) {
            return false;
        }

        // Positional sound: the packet's own coordinates are compared with the predictions.
        return shouldCancelSound(packet.getSound().value(), packet.getX(), packet.getY(), packet.getZ());
    }

    public static boolean shouldCancelSound(ClientboundSoundEntityPacket packet) {
        if (packet == null) {
            return false;
        }

        Minecraft client = Minecraft.getInstance();
        if (client == null || client.level == null) {
            return false;
        }

        // Entity-attached sound: the entity's current client position stands in for the sound's
        // origin; an id the level does not know cancels nothing.
        Entity entity = client.level.getEntity(packet.getId());
        if (entity == null) {
            return false;
        }

        return shouldCancelSound(packet.getSound().value(), entity.getX(), entity.getY(), entity.getZ());
    }

    // A server smash sound near a pending prediction was already played locally; consume the prediction.
    private static synchronized boolean shouldCancelSound(SoundEvent sound, double x, double y, double z) {
        if (sound == null || predictedSmashes.isEmpty()) {
            return false;
        }

        Iterator<PredictedSmash> iterator = predictedSmashes.iterator();
        while (iterator.hasNext()) {
            PredictedSmash predictedSmash = iterator.next();
            // Both sounds only need to be one of the three smash sounds, not the same one, so a
            // server heavy-ground smash can consume an air prediction.
            if (!isMaceSmashSound(sound) || !isMaceSmashSound(predictedSmash.sound)) {
                continue;
            }

            if (squaredDistance(x, y, z, predictedSmash.x, predictedSmash.y, predictedSmash.z) <= SOUND_SUPPRESSION_DISTANCE_SQUARED) {
                // Removing the entry means each prediction cancels at most one server sound.
                iterator.remove();
                return true;
            }
        }

        return false;
    }

    private static boolean isMaceSmashSound(SoundEvent sound) {
        return sound == SoundEvents.MACE_SMASH_AIR
                || sound == SoundEvents.MACE_SMASH_GROUND
                || sound == SoundEvents.MACE_SMASH_GROUND_HEAVY;
    }

    private static double squaredDistance(double x1, double y1, double z1, double x2, double y2, double z2) {
        double x = x1 - x2;
        double y = y1 - y2;
        double z = z1 - z2;
        return x * x + y * y + z * z;
    }

    private static void playPredictedSound(Minecraft client, SoundEvent sound, double x, double y, double z) {
        // Volume and pitch are fixed at 1.0, and a fresh RandomSource is made for each sound.
        SimpleSoundInstance instance = new SimpleSoundInstance(
                sound,
                SoundSource.PLAYERS,
                1.0F,
                1.0F,
                RandomSource.create(),
                x,
                y,
                z
        );

        client.getSoundManager().play(instance);
    }

    private static void spawnImpactParticles(Minecraft client, Entity target) {
        RandomSource random = RandomSource.create();
        double centerX = target.getX();
        // Center is the target's mid-height; ground ring sits just above its feet.
        double centerY = target.getY() + target.getBbHeight() * 0.5;
        double centerZ = target.getZ();
        double groundY = target.getY() + 0.08;

        addParticle(client, ParticleTypes.EXPLOSION, centerX, centerY, centerZ, 0.0, 0.0, 0.0);

        for (int i = 0; i < IMPACT_PARTICLES; i++) {
            // Horizontal speeds range from -0.225 to 0.225, vertical only from 0 to 0.45, so crits
            // burst upward.
            double velocityX = (random.nextDouble() - 0.5) * 0.45;
            double velocityY = random.nextDouble() * 0.45;
            double velocityZ = (random.nextDouble() - 0.5) * 0.45;
            // Crit start points are scattered within one bounding box width and height around the
            // center.
            double x = centerX + (random.nextDouble() - 0.5) * target.getBbWidth();
            double y = centerY + (random.nextDouble() - 0.5) * target.getBbHeight();
            double z = centerZ + (random.nextDouble() - 0.5) * target.getBbWidth();
            addParticle(client, ParticleTypes.CRIT, x, y, z, velocityX, velocityY, velocityZ);
        }

        // Ring of clouds spreading outward along the ground.
        for (int i = 0; i < RING_PARTICLES; i++) {
            // Thirty evenly spaced angles, 12 degrees apart; i = 0 gives direction (1, 0).
            double angle = Math.PI * 2.0 * i / RING_PARTICLES;
            double directionX = Math.cos(angle);
            double directionZ = Math.sin(angle);
            // Radius falls between 0.75 and 1.0 blocks.
            double radius = 0.75 + random.nextDouble() * 0.25;
            double x = centerX + directionX * radius;
            double z = centerZ + directionZ * radius;
            // Each cloud moves outward along its own direction at 0.11 with a slight upward drift
            // of 0.03.
            addParticle(client, ParticleTypes.CLOUD, x, groundY, z, directionX * 0.11, 0.03, directionZ * 0.11);
        }
    }

    private static void addParticle(Minecraft client, ParticleOptions particleType, double x, double y, double z, double velocityX, double velocityY, double velocityZ) {
        Particle particle = client.particleEngine.createParticle(particleType, x, y, z, velocityX, velocityY, velocityZ);
        // A null result from createParticle is skipped instead of being added.
        if (particle != null) {
            client.particleEngine.add(particle);
        }
    }

    /**
     * Position and sound are fixed at creation; ticks is the remaining lifetime, decremented by
     * tick.
     */
    private static final class PredictedSmash {
        private final SoundEvent sound;
        private final double x;
        private final double y;
        private final double z;
        private int ticks;

        private PredictedSmash(SoundEvent sound, double x, double y, double z, int ticks) {
            this.sound = sound;
            this.x = x;
            this.y = y;
            this.z = z;
            this.ticks = ticks;
        }
    }
}
