/*
 * Watches typed chat and outgoing command strings for time set and time add commands, turns the
 * argument into a target day time, and hands it to TimeAnimationManager.INSTANCE to animate
 * locally. Chat events come through onClientChat, which strips the leading slash, while
 * handleRawCommand is the shared entry that both this path and the outgoing packet handler call
 * and that dispatches on the lowercased prefix.
 */
package com.norvatec.smoothtime;

import net.minecraft.client.Minecraft;
import net.minecraftforge.client.event.ClientChatEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Listens to client-side chat messages and turns `/time set/add` commands into local time animations.
 */
public class ChatListener {

    @SubscribeEvent
    public void onClientChat(ClientChatEvent event) {
        String msg = event.getMessage().trim().toLowerCase();
        if (!msg.startsWith("/")) {
            return;
        }

        String cmd = msg.substring(1);
        handleRawCommand(cmd);
    }

    /**
     * Parses raw commands such as "time set day" or "time add 1000".
     * This can be invoked manually from outgoing packet intercepts.
     */
    public static void handleRawCommand(String commandLine) {
        String msg = commandLine.trim().toLowerCase();

        // Both prefixes include the trailing space, so a bare "time set" with no argument matches
        // neither branch and is ignored.
        if (msg.startsWith("time set ")) {
            String arg = msg.substring("time set ".length()).trim();
            handleTimeSetCommand(arg);
        } else if (msg.startsWith("time add ")) {
            String arg = msg.substring("time add ".length()).trim();
            handleTimeAddCommand(arg);
        }
    }

    private static void handleTimeSetCommand(String arg) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null) {
            return;
        }

        // -1 marks an unrecognized argument, and a parsed negative number is dropped by the same
        // check below.
        long target = -1;
        if ("day".equalsIgnoreCase(arg)) {
            target = 1000L;
        } else if ("noon".equalsIgnoreCase(arg)) {
            target = 6000L;
        } else if ("sunset".equalsIgnoreCase(arg)) {
            target = 12000L;
        } else if ("night".equalsIgnoreCase(arg)) {
            target = 13000L;
        } else if ("midnight".equalsIgnoreCase(arg)) {
            target = 18000L;
        } else if ("sunrise".equalsIgnoreCase(arg)) {
            target = 23000L;
        } else {
            try {
                // Numbers pass through unreduced; for example, 30000 reaches
                // notifyLocalTimeCommand, which takes it modulo 24000 to 6000.
                target = Long.parseLong(arg);
            } catch (NumberFormatException ignored) {
                // Not a number
            }
        }

        if (target >= 0) {
            TimeAnimationManager.INSTANCE.notifyLocalTimeCommand(target);
        }
    }

    private static void handleTimeAddCommand(String arg) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null) {
            return;
        }

        try {
            long add = Long.parseLong(arg);
            long current = mc.level.getDayTime();
            // Offset from the client's current day time; for example, 5000 plus 1000 gives a
            // target of 6000.
            long target = current + add;
            TimeAnimationManager.INSTANCE.notifyLocalTimeCommand(target);
        } catch (NumberFormatException ignored) {
            // Not a valid number
        }
    }
}
