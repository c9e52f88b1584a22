// Stand-in for Minecraft's entity, player-sized.
package net.minecraft.world.entity;

public class Entity {
    public int id;
    public double x, y, z, fallDistance;
    public boolean onGround, alive = true;

    public int getId() {
        return id;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    /**
     * Fixed size; Minecraft's depends on entity type and pose.
     */
    public float getBbWidth() {
        return 0.6F;
    }

    public float getBbHeight() {
        return 1.8F;
    }

    public boolean onGround() {
        return onGround;
    }

    public boolean isAlive() {
        return alive;
    }
}
