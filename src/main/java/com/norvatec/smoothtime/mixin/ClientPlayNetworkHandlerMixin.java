/*
 * Hooks the start of class_634's onWorldTimeUpdate, sendChatCommand and sendChatMessage methods.
 * Each incoming class_2761 packet's method_11873 value goes to
 * TimeAnimationManager.INSTANCE.onPacketReceived, and that call decides whether the original
 * handler runs. Outgoing "time set" and "time add" commands are parsed into a target value and
 * passed to notifyLocalTimeCommand before the command is sent on unchanged.
 */
package com.norvatec.smoothtime.mixin;

import com.norvatec.smoothtime.TimeAnimationManager;

import net.minecraft.class_2761;
import net.minecraft.class_310;
import net.minecraft.class_634;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_634.class)
public class ClientPlayNetworkHandlerMixin {

    /**
     * cancellable = true is required for ci.cancel() to skip the original handler, which happens
     * when the manager returns true.
     */
    @Inject(method = "onWorldTimeUpdate", at = @At("HEAD"), cancellable = true)
    private void onWorldTimeUpdate(class_2761 packet, CallbackInfo ci) {
        if (TimeAnimationManager.INSTANCE.onPacketReceived(packet.method_11873())) {
            ci.cancel();
        }
    }

    /**
     * Never cancels, so the command always goes out; the manager is only notified.
     */
    @Inject(method = "sendChatCommand", at = @At("HEAD"))
    private void onSendChatCommand(String command, CallbackInfo ci) {
        handleCommandString(command);
    }

    @Inject(method = "sendChatMessage", at = @At("HEAD"))
    private void onSendChatMessage(String message, CallbackInfo ci) {
        String msg = message.trim();
        // Only slash-prefixed chat counts as a command; "/time set day" becomes "time set day" for
        // the shared parser.
        if (msg.startsWith("/")) {
            handleCommandString(msg.substring(1));
        }
    }

    private void handleCommandString(String command) {
        String msg = command.trim().toLowerCase();
        // Prefixes include the trailing space, so a bare "time set" and other subcommands are
        // ignored.
        if (msg.startsWith("time set ")) {
            String arg = msg.substring("time set ".length()).trim();
            handleTimeSetCommand(arg);
        } else if (msg.startsWith("time add ")) {
            String arg = msg.substring("time add ".length()).trim();
            handleTimeAddCommand(arg);
        }
    }

    private void handleTimeSetCommand(String arg) {
        class_310 mc = class_310.method_1551();
        // Without field_1687 nothing is notified.
        if (mc.field_1687 == null) return;

        // -1 marks "unparsed"; "1000t" fails parseLong and stays -1, and "-5" is rejected by the
        // check below.
        long target = -1;
        if ("day".equalsIgnoreCase(arg)) {
            target = 1000;
        } else if ("noon".equalsIgnoreCase(arg)) {
            target = 6000;
        } else if ("sunset".equalsIgnoreCase(arg)) {
            target = 12000;
        } else if ("night".equalsIgnoreCase(arg)) {
            target = 13000;
        } else if ("midnight".equalsIgnoreCase(arg)) {
            target = 18000;
        } else if ("sunrise".equalsIgnoreCase(arg)) {
            target = 23000;
        } else {
            try {
                target = Long.parseLong(arg);
            } catch (NumberFormatException ignored) {}
        }

        if (target >= 0) {
            TimeAnimationManager.INSTANCE.notifyLocalTimeCommand(target);
        }
    }

    private void handleTimeAddCommand(String arg) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1687 == null) return;

        try {
            long add = Long.parseLong(arg);
            // Relative to method_8532(): 500 plus "100" gives 600; no non-negative check, so
            // "-1000" gives -500.
            long target = mc.field_1687.method_8532() + add;
            TimeAnimationManager.INSTANCE.notifyLocalTimeCommand(target);
        } catch (NumberFormatException ignored) {}
    }
}
