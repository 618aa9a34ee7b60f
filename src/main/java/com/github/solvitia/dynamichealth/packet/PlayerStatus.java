/*
 * One player's entry in the status list: name, UUID and whether the death flag was set when the
 * list was built.
 */
package com.github.solvitia.dynamichealth.packet;

import java.util.UUID;

public record PlayerStatus(String name, UUID uuid, boolean isDead) {}
