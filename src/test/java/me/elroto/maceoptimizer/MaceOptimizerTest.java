/*
 * Checks the mod's client behaviour through Example. An attack with a mace while falling plays the
 * smash sound and particles at once, and the server's matching copy is dropped once; ticks,
 * leaving the world and the server opt-out change what is predicted. Each test starts from a
 * rejoined world with emptied sound and particle lists. It then counts entries in played, where
 * both predicted sounds and the packets vanilla handled end up.
 */
package me.elroto.maceoptimizer;

import static me.elroto.maceoptimizer.Example.CLIENT;
import static me.elroto.maceoptimizer.Example.serverOptOut;
import static me.elroto.maceoptimizer.Example.serverSound;
import static net.minecraft.sounds.SoundEvents.MACE_SMASH_AIR;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Map;

import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.protocol.game.ClientboundSoundEntityPacket;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MaceOptimizerTest {
    /**
     * Aliases the singleton's list, so clearing it here clears what the client recorded.
     */
    private static final List<SimpleSoundInstance> played = CLIENT.getSoundManager().played;
    private static Object mod;
    private Entity target;

    @BeforeAll
    static void start() throws Exception {
        mod = Example.start();
    }

    // MaceOptimizer's state is static: leaving the world and ticking resets it, as in the game.
    @BeforeEach
    void freshWorld() {
        rejoin();
        played.clear();
        CLIENT.particleEngine.particles.clear();
    }

    private void rejoin() {
        // A null player for one tick is how leaving the world shows to the mod.
        CLIENT.player = null;
        Example.tick(1);
        target = Example.joinWorld();
    }

    private void attack(int ticksBefore) {
        Example.tick(ticksBefore);
        Example.attack(CLIENT.player, target);
    }

    private static boolean dropped(SoundEvent sound, double x, double y, double z) throws Exception {
        return serverSound(new ClientboundSoundPacket(() -> sound, x, y, z));
    }

    @Test
    void startsFromItsMetadata() throws Exception {
        assertTrue(mod instanceof MaceOptimizerClient);
        var mixins = Example.json(Example.json("fabric.mod.json").getAsJsonArray("mixins").get(0).getAsString());
        Class.forName(mixins.get("package").getAsString() + "." + mixins.getAsJsonArray("client").get(0).getAsString());
    }

    @Test
    void attackPlaysSmashAndBurstAtTheAttacker() {
        attack(0);
        assertEquals(List.of(MACE_SMASH_AIR, 0.0), List.of(played.get(0).sound(), played.get(0).x()));
        assertEquals(Map.of("explosion", 1L, "crit", 18L, "cloud", 30L), Example.particles());
    }

    @Test
    void positionalCopyIsAnySmashWithinFiveBlocksAndDroppedOnce() throws Exception {
        attack(0);
        // (3, 4.01, 0) lies just over 5 blocks away, so the copy is kept and played.
        assertFalse(dropped(MACE_SMASH_AIR, 3, 4.01, 0));
        // A sound that is not a mace smash is kept, even at the attacker's spot.
        assertFalse(dropped(new SoundEvent("entity.player.attack.strong"), 0, 0, 0));
        // A different smash sound at exactly 5 blocks still counts as the copy.
        assertTrue(dropped(SoundEvents.MACE_SMASH_GROUND_HEAVY, 3, 4, 0));
        // The prediction is used up, so an identical copy is played.
        assertFalse(dropped(MACE_SMASH_AIR, 3, 4, 0));
        // The attack's sound plus the three copies that vanilla played.
        assertEquals(4, played.size());
    }

    @Test
    void entityCopyIsMatchedAtAKnownEntity() throws Exception {
        attack(0);
        // Entity 99 is not in the level, so nothing matches and vanilla finds nothing to play.
        assertFalse(serverSound(new ClientboundSoundEntityPacket(() -> MACE_SMASH_AIR, 99)));
        var packet = new ClientboundSoundEntityPacket(() -> MACE_SMASH_AIR, target.getId());
        // The entity's position is read when the packet is handled; at 6 blocks away it is too
        // far.
        target.x = 6;
        assertFalse(serverSound(packet));
        target.x = 2;
        assertTrue(serverSound(packet));
    }

    @Test
    void ticksEndCooldownAndPredictions() throws Exception {
        attack(0);
        // Three ticks after the first attack, the cooldown still blocks this one.
        attack(3);
        assertEquals(1, played.size());
        // Four ticks in all, so this attack plays and played reaches 2.
        attack(1);
        Example.tick(14);
        // Fourteen ticks on, the prediction has lapsed, and the copy plays as the third sound.
        assertFalse(dropped(MACE_SMASH_AIR, 0, 0, 0));
        assertEquals(3, played.size());
    }

    @Test
    void leavingTheWorldResetsEverything() throws Exception {
        attack(0);
        rejoin();
        // Leaving forgot the prediction, so the copy plays.
        assertFalse(dropped(MACE_SMASH_AIR, 0, 0, 0));
        // No cooldown survives leaving: this attack plays.
        attack(0);
        serverOptOut(true);
        rejoin();
        // The opt-out ended with the world, so this attack plays as the fourth sound.
        attack(0);
        assertEquals(4, played.size());
    }

    @Test
    void serverOptOutStopsAndDropsPredictions() throws Exception {
        attack(0);
        serverOptOut(true);
        // Opting out also discards the pending prediction.
        assertFalse(dropped(MACE_SMASH_AIR, 0, 0, 0));
        // While opted out, an attack plays nothing, even after the cooldown.
        attack(4);
        serverOptOut(false);
        // This plays at once, so the ignored attack set no cooldown.
        attack(0);
        assertEquals(3, played.size());
    }

    @Test
    void predictsOnlyWhenTheLocalPlayerCanSmash() {
        Player other = new Player();
        other.mainHandItem = CLIENT.player.mainHandItem;
        other.fallDistance = 3.0;
        // Not the local player, so nothing is predicted.
        Example.attack(other, target);
        CLIENT.player.mainHandItem = new ItemStack(new Item());
        attack(0);
        CLIENT.player.mainHandItem = other.mainHandItem;
        // A fall of exactly 1.5 is not more than 1.5, so there is no smash.
        CLIENT.player.fallDistance = 1.5;
        attack(0);
        CLIENT.player.fallDistance = 3.0;
        // A dead target gets no prediction.
        target.alive = false;
        attack(0);
        assertTrue(played.isEmpty());
    }
}
