package net.minecraft.network;

import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.embedded.EmbeddedChannel;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.game.ClientboundSetTimePacket;

/**
 * Stand-in for the game's connection to the server: a real Netty EmbeddedChannel whose pipeline
 * ends in this handler, named "packet_handler" as in the game, which applies the packets it reads.
 */
public class Connection extends ChannelInboundHandlerAdapter {
    private final EmbeddedChannel channel = new EmbeddedChannel();

    public Connection() {
        channel.pipeline().addLast("packet_handler", this);
    }

    public Channel channel() {
        return channel;
    }

    /** A packet from the server is read on the connection. */
    public void receive(Object packet) {
        channel.writeInbound(packet);
    }

    /** Writes a packet to the server; what leaves the pipeline is shown as sent. */
    public void send(Object packet) {
        channel.writeOutbound(packet);
        for (Object sent; (sent = channel.readOutbound()) != null; ) {
            Minecraft.getInstance().show("sent to server: " + sent);
        }
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) {
        Minecraft mc = Minecraft.getInstance();
        if (msg instanceof ClientboundSetTimePacket packet && mc.level != null) {
            mc.level.setDayTime(packet.getDayTime());
            mc.show("time packet applied: " + packet.getDayTime());
        }
    }
}
