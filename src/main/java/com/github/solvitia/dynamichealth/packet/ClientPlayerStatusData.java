/*
 * Client-side holder of the last player status list from the server, empty until the first reply
 * arrives.
 */
package com.github.solvitia.dynamichealth.packet;

import java.util.List;

public class ClientPlayerStatusData {
    public static List<PlayerStatus> list = List.of();
}
