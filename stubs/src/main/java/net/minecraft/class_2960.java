// Stand-in for Minecraft 1.21.10's Identifier (intermediary class_2960): only what the mod and the stand-in game use.
package net.minecraft;

public final class class_2960 {
	private final String namespace;
	private final String path;

	private class_2960(String namespace, String path) {
		this.namespace = namespace;
		this.path = path;
	}

	/** Identifier.of */
	public static class_2960 method_60655(String namespace, String path) {
		// Unchecked here; the game rejects invalid characters.
		return new class_2960(namespace, path);
	}

	@Override public boolean equals(Object o) {
		return o instanceof class_2960 id && id.namespace.equals(namespace) && id.path.equals(path);
	}

	@Override public int hashCode() { return toString().hashCode(); }

	@Override public String toString() { return namespace + ":" + path; }
}
