// Stand-in for Minecraft 1.21.10's ClientPlayNetworkHandler (the player list of the server joined) (intermediary class_634): only what the mod and the stand-in game use.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class class_634 {
	public final Map<UUID, class_640> playerList = new HashMap<>();

	/** getPlayerListEntry */
	public class_640 method_2871(UUID uuid) { return playerList.get(uuid); }
}
