// Stand-in for Minecraft's mace.
package net.minecraft.world.item;

import net.minecraft.world.entity.Entity;

public class MaceItem extends Item {
    // A smash needs a fall of more than 1.5 blocks.
    public static boolean canSmashAttack(Entity attacker) {
        // Ignores elytra flight, which Minecraft also rules out.
        return attacker.fallDistance > 1.5;
    }
}
