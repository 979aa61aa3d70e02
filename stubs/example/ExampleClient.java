package example;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import com.norvatec.smoothtime.SmoothTime;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.game.ClientboundSetTimePacket;
import net.minecraftforge.client.ClientCommandHandler;
import net.minecraftforge.client.event.ClientChatEvent;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.EventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

/**
 * The example start, playing the game's and Forge's part with the stand-ins in stubs/: it creates
 * a client joined to a server, starts Smooth Time as Forge does, then takes the player's input
 * from standard input, a line each: chat text or a "/" command, "tab <text>", "packet <dayTime>",
 * "sleep", "wake", "wait <ms>", "leave" or "join <dayTime>".
 */
public class ExampleClient {
    private static final Minecraft mc = Minecraft.getInstance();

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Long.parseLong(args[0]) : 1000L);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            mc.show("> " + line);
            try {
                handle(line);
            } catch (NumberFormatException e) {
                mc.show("not a number: " + line);
            }
        }
    }

    /** Creates the client in a level at that day time, then starts the mod as Forge does. */
    public static void start(long dayTime) throws ReflectiveOperationException {
        System.setProperty("log4j2.level", "INFO");
        mc.connection = new ClientPacketListener(new Connection());
        mc.connection.getOnlinePlayers().add("Player");
        ModLoadingContext.get().setActiveModId(SmoothTime.class.getAnnotation(Mod.class).value());
        SmoothTime.class.getConstructor().newInstance();
        EventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        modBus.post(new RegisterEvent());
        modBus.post(new FMLClientSetupEvent());
        join(dayTime);
    }

    private static void join(long dayTime) {
        mc.level = new ClientLevel(dayTime);
        mc.player = new AbstractClientPlayer();
        mc.level.players().add(mc.player);
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn(mc.connection.getConnection()));
    }

    /** One line of the player's input. The game renders a frame after each, and the day time is shown. */
    public static void handle(String line) throws InterruptedException {
        String[] words = line.split(" +", 2);
        String arg = words.length > 1 ? words[1] : "";
        switch (words[0]) {
            case "packet" -> mc.connection.getConnection().receive(new ClientboundSetTimePacket(Long.parseLong(arg)));
            case "sleep", "wake" -> mc.player.sleeping = words[0].equals("sleep");
            case "wait" -> render(Long.parseLong(arg));
            case "leave" -> {
                MinecraftForge.EVENT_BUS.post(new LevelEvent.Unload());
                mc.level = null;
            }
            case "join" -> join(Long.parseLong(arg));
            case "tab" -> mc.show("completions: " + ClientCommandHandler.instance.getTabCompletions(mc.player, arg));
            default -> {
                MinecraftForge.EVENT_BUS.post(new ClientChatEvent(line));
                if (line.startsWith("/") && !ClientCommandHandler.instance.executeCommand(mc.player, line)) {
                    mc.connection.sendCommand(line.substring(1));
                }
            }
        }
        frame();
        showDayTime();
    }

    /** Frames some 20 ms apart for that long, showing the day time every 250 ms. */
    private static void render(long ms) throws InterruptedException {
        long start = System.currentTimeMillis();
        for (long now = start, shownAt = start; now - start < ms; now = System.currentTimeMillis()) {
            frame();
            if (now - shownAt >= 250) {
                showDayTime();
                shownAt = now;
            }
            Thread.sleep(20);
        }
    }

    private static void frame() {
        for (TickEvent.Phase phase : TickEvent.Phase.values()) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.RenderTickEvent(phase));
        }
    }

    private static void showDayTime() {
        mc.show("day time " + (mc.level != null ? mc.level.getDayTime() : "- (no level)"));
    }
}
