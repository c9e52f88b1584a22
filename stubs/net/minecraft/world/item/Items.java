// Stand-in for Minecraft's items.
package net.minecraft.world.item;

public final class Items {
    public static final Item MACE = new MaceItem();
}
