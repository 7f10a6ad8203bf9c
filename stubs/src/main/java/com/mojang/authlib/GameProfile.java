// Stand-in for authlib's GameProfile: a player's UUID and name.
package com.mojang.authlib;

public record GameProfile(java.util.UUID getId, String getName) {}
