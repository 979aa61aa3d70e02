/*
 * Hooks the start of sendChatMessage on the mixed-in class. For /time set and /time add commands
 * it works out a target time and hands it to TimeAnimationManager.INSTANCE.notifyLocalTimeCommand.
 * Nothing is cancelled, so the message is still sent as usual.
 */
package com.norvatec.smoothtime.mixin;

import com.norvatec.smoothtime.TimeAnimationManager;

import net.minecraft.class_310;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_746.class)
public class ClientPlayerEntityMixin {
    // Watches outgoing /time commands so the animation can start locally
    @Inject(method = "sendChatMessage", at = @At("HEAD"))
    private void onSendChatMessage(String message, CallbackInfo ci) {
        // Trimming and lowercasing lets " /TIME Set Noon" match, so the argument always reaches
        // the handlers in lowercase.
        String msg = message.trim().toLowerCase();

        if (msg.startsWith("/time set ")) {
            String arg = msg.substring("/time set ".length()).trim();
            handleTimeSetCommand(arg);
        } else if (msg.startsWith("/time add ")) {
            String arg = msg.substring("/time add ".length()).trim();
            handleTimeAddCommand(arg);
        }
    }

    private void handleTimeSetCommand(String arg) {
        class_310 mc = class_310.method_1551();
        // If field_1687 is null, there is no value to animate, so the command is ignored here.
        if (mc.field_1687 == null) return;  

        // The -1 sentinel goes with the check below: a parsed negative number such as "-5" sends
        // no notification.
        long target = -1;  

        if ("day".equalsIgnoreCase(arg)) target = 1000L;
        else if ("noon".equalsIgnoreCase(arg)) target = 6000L;
        else if ("sunset".equalsIgnoreCase(arg)) target = 12000L;
        else if ("night".equalsIgnoreCase(arg)) target = 13000L;
        else if ("midnight".equalsIgnoreCase(arg)) target = 18000L;
        else if ("sunrise".equalsIgnoreCase(arg)) target = 23000L;
        else {
            try {
                target = Long.parseLong(arg);
            } catch (NumberFormatException e) {
                // Arguments like "10d" or "abc" fail to parse, so no animation starts.
                return;  
            }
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
            // The sum is not wrapped to a day length. For example, 23000 plus "/time add 2000"
            // gives 25000, and a negative add lowers the target.
            long target = mc.field_1687.method_8532() + add;

            TimeAnimationManager.INSTANCE.notifyLocalTimeCommand(target);

        } catch (NumberFormatException e) {
            // Not a number; leave the command to the server
        }
    }
}
