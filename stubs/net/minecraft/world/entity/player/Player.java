// Stand-in for Minecraft's player.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public class Player extends Entity {
    public ItemStack mainHandItem;

    public ItemStack getMainHandItem() {
        // Null until set, unlike Minecraft, which returns an empty stack.
        return mainHandItem;
    }
}
