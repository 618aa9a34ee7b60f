/*
 * Server-to-client packet carrying two absorption values, current and around; when it arrives, the
 * client thread copies them into AbsorptionClientData for later reads.
 */
package com.github.solvitia.dynamichealth.packet;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class S2CAbsorptionData {
    private final double current;
    private final double around;

    public S2CAbsorptionData(double current, double around) {
        this.current = current;
        this.around = around;
    }

    public static void encode(S2CAbsorptionData msg, FriendlyByteBuf buf) {
        buf.writeDouble(msg.current);
        buf.writeDouble(msg.around);
    }

    public static S2CAbsorptionData decode(FriendlyByteBuf buf) {
        // Java evaluates arguments left to right, so the first double read becomes current,
        // matching the order encode writes them in.
        return new S2CAbsorptionData(buf.readDouble(), buf.readDouble());
    }

    public static void handle(S2CAbsorptionData msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            AbsorptionClientData.current = msg.current;
            AbsorptionClientData.around = msg.around;
        });
        ctx.get().setPacketHandled(true);
    }
}
