package com.norvatec.smoothtime;

import io.netty.channel.Channel;
import io.netty.channel.ChannelDuplexHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.ChannelPromise;

import net.minecraft.network.Connection;
import net.minecraft.network.protocol.game.ClientboundSetTimePacket;
import net.minecraft.network.protocol.game.ServerboundChatCommandPacket;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Injects a channel handler on login that intercepts incoming ClientboundSetTimePacket packets,
 * feeding target values into the local client animation manager, and watches outgoing chat commands.
 */
@SuppressWarnings("null")
public class NetworkHandler {

    /**
     * This name is checked before injecting, so a repeated login never adds a second handler.
     */
    private static final String HANDLER_NAME = "smoothtime_channel_handler";

    @SubscribeEvent
    public static void onClientLoggedIn(ClientPlayerNetworkEvent.LoggingIn event) {
        Connection connection = event.getConnection();
        if (connection == null) {
            return;
        }

        Channel channel = connection.channel();
        if (channel == null || channel.pipeline() == null) {
            return;
        }

        ChannelPipeline pipeline = channel.pipeline();
        if (pipeline.get(HANDLER_NAME) != null) {
            return; // Already injected
        }

        // Inject before vanilla packet_handler, or before the last handler if it is absent
        String targetHandler = pipeline.get("packet_handler") != null ? "packet_handler" : pipeline.lastContext().name();

        // Sitting ahead of packet_handler lets this handler see decoded packets before vanilla
        // applies them. It runs on the connection's event loop, not the client thread, so shared
        // state goes through synchronized methods.
        pipeline.addBefore(targetHandler, HANDLER_NAME, new ChannelDuplexHandler() {
            @Override
            public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
                // Returning without calling super drops the packet, so vanilla never applies that
                // time update.
                if (msg instanceof ClientboundSetTimePacket packet) {
                    // Pass the packet to our smooth manager.
                    // If it returns true, we intercept and swallow the packet!
                    if (TimeAnimationManager.INSTANCE.onPacketReceived(packet)) {
                        return;
                    }
                }
                // All other packets, and time packets the manager declines, continue down the
                // pipeline unchanged.
                super.channelRead(ctx, msg);
            }

            @Override
            public void write(ChannelHandlerContext ctx, Object msg, ChannelPromise promise) throws Exception {
                // The command text is only inspected here; the packet is always written on
                // unchanged.
                if (msg instanceof ServerboundChatCommandPacket packet) {
                    // The command string comes without the leading slash
                    String cmd = packet.command();
                    ChatListener.handleRawCommand(cmd);
                }
                super.write(ctx, msg, promise);
            }
        });
    }
}
