/*
 * Drives the mod the way the game would, for the demo in main and for the tests. start builds the
 * entrypoint named in fabric.mod.json, and joinWorld puts a mace-holding player and a target into
 * the shared client. tick, attack, serverSound and serverOptOut then fire the tick event, the
 * attack callback, the mixin's sound handlers and the opt-out payload. Every call works on the one
 * Minecraft singleton, so start must run first for any listener to react, and joinWorld must run
 * before any attack.
 */
package me.elroto.maceoptimizer;

import java.io.InputStreamReader;
import java.util.Map;
import java.util.stream.Collectors;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.netty.buffer.Unpooled;
import me.elroto.maceoptimizer.mixin.ClientPlayNetworkHandlerMixin;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.EntityHitResult;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// Plays Fabric's and Minecraft's part, which the tests reuse.
public final class Example {
    /**
     * The same client the mod reaches through Minecraft.getInstance(); its level, player, sounds
     * and particles persist across calls until they are replaced or cleared.
     */
    static final Minecraft CLIENT = Minecraft.getInstance();
    // Mixin would merge the handlers into ClientPacketListener.
    private static final ClientPlayNetworkHandlerMixin MIXIN = new ClientPlayNetworkHandlerMixin() {};

    private Example() {}

    public static void main(String[] args) throws Exception {
        start();
        Entity target = joinWorld();
        attack(CLIENT.player, target);
        // The first recorded sound is the attack's own, since nothing else has played yet.
        var sound = CLIENT.getSoundManager().played.get(0);
        System.out.printf("attack: played %s at (%s, %s, %s), particles %s%n", sound.sound().name(), sound.x(), sound.y(), sound.z(), particles());
        // Placed at (3, 4, 0), exactly 5 blocks from the player at the origin, because 3*3 + 4*4 =
        // 25.
        var smash = new ClientboundSoundPacket(sound::sound, 3, 4, 0);
        System.out.println("server smash sound 5 blocks away dropped: " + serverSound(smash));
        // The same packet again: the tests expect only one copy to be dropped per prediction, so
        // this one reaches vanilla.
        System.out.println("second server smash sound dropped: " + serverSound(smash));
        serverOptOut(true);
        // Four ticks outlast the attack cooldown; the tests find three too few.
        tick(4);
        attack(CLIENT.player, target);
        // The 2 subtracted are the first attack's sound and the server copy that vanilla played.
        System.out.println("server opted out; sounds the next attack played: " + (CLIENT.getSoundManager().played.size() - 2));
    }

    static Map<String, Long> particles() {
        // Counts particles by type name, e.g. {explosion=1, crit=18, cloud=30} after one smash in
        // the tests.
        return CLIENT.particleEngine.particles.stream()
                .collect(Collectors.groupingBy(particle -> particle.options().name(), Collectors.counting()));
    }

    static JsonObject json(String resource) {
        // The leading slash resolves the name from the classpath root; a missing resource gives a
        // null stream, and the reader then throws NullPointerException.
        return new Gson().fromJson(new InputStreamReader(Example.class.getResourceAsStream("/" + resource)), JsonObject.class);
    }

    // As Fabric Loader does: the client entrypoint that fabric.mod.json names.
    static ClientModInitializer start() throws Exception {
        // Only the first client entrypoint is used, and it must have a public no-argument
        // constructor.
        String name = json("fabric.mod.json").getAsJsonObject("entrypoints").getAsJsonArray("client").get(0).getAsString();
        var mod = (ClientModInitializer) Class.forName(name).getConstructor().newInstance();
        mod.onInitializeClient();
        return mod;
    }

    // The local player at the origin, mace in hand, 3 blocks into a fall; a target 2 blocks away.
    static Entity joinWorld() {
        // A new level forgets the entities of any earlier one, so only this target can be found by
        // id.
        CLIENT.level = new ClientLevel();
        CLIENT.player = new LocalPlayer();
        CLIENT.player.mainHandItem = new ItemStack(Items.MACE);
        CLIENT.player.fallDistance = 3.0;
        Entity target = new Entity();
        target.id = 1;
        // At x = 2 the target is 2 blocks from the attacker; the tests move it to 6 to put it
        // beyond 5.
        target.x = 2.0;
        CLIENT.level.addEntity(target);
        return target;
    }

    static void tick(int count) {
        for (int i = 0; i < count; i++) {
            // Each pass runs every registered end-tick listener once, standing in for one client
            // tick.
            ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(CLIENT);
        }
    }

    static void attack(Player player, Entity target) {
        AttackEntityCallback.EVENT.invoker().interact(player, CLIENT.level, InteractionHand.MAIN_HAND, target, new EntityHitResult(target));
    }

    // The mixin's handler, as its code injected at HEAD calls it, then vanilla's unless cancelled.
    static boolean serverSound(Object packet) throws Exception {
        // Any packet that is not positional is treated as entity-attached.
        String method = packet instanceof ClientboundSoundPacket ? "handleSoundEvent" : "handleSoundEntityEvent";
        // The handler must be declared on the mixin class itself and take exactly the packet's
        // class, or this throws NoSuchMethodException.
        var handler = ClientPlayNetworkHandlerMixin.class.getDeclaredMethod("maceoptimizer$" + method, packet.getClass(), CallbackInfo.class);
        handler.setAccessible(true);
        // Made cancellable so that the handler can drop the packet before vanilla sees it.
        CallbackInfo callback = new CallbackInfo(method, true);
        handler.invoke(MIXIN, packet, callback);
        if (!callback.isCancelled()) {
            ClientPacketListener.class.getMethod(method, packet.getClass()).invoke(new ClientPacketListener(), packet);
        }
        // True means the mod dropped the packet; false means it went on to vanilla.
        return callback.isCancelled();
    }

    static void serverOptOut(boolean disabled) {
        // Writes the flag as one byte and hands it to receive, which decodes it with the codec
        // registered for that ID; if no codec or receiver is registered, the map lookups give null
        // and the call throws.
        ClientPlayNetworking.receive(MaceOptimizerOptOutPayload.ID, Unpooled.buffer().writeBoolean(disabled));
    }
}
