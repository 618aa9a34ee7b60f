// Stand-in for the host: posted on the mod bus when a config is loaded or reloaded.
package net.minecraftforge.fml.event.config;

import net.minecraftforge.eventbus.api.Event;

public class ModConfigEvent extends Event {
    public static class Loading extends ModConfigEvent {}

    public static class Reloading extends ModConfigEvent {}
}
