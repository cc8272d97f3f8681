package com.garnovel.worldology.mob;

/** Pure gameplay rules. */
public final class WorldologyRules {
	private WorldologyRules() {}

	/**
	 * Refuses spawns within chunkRadius chunks of an active boss in the same dimension,
	 * unless the guard is off or the spawn was summoned by a mob.
	 */
	public static boolean permitsBossAreaSpawn(boolean guardEnabled, boolean bossActive, boolean summonedByMob,
			boolean sameDimension, int chunkRadius, int bossChunkX, int bossChunkZ, int chunkX, int chunkZ) {
		if (!guardEnabled || !bossActive || summonedByMob || !sameDimension) return true;
		// Square area, not circle: radius 2 refuses a 5x5 chunk block, and a negative radius
		// refuses nothing.
		return Math.abs(chunkX - bossChunkX) > chunkRadius || Math.abs(chunkZ - bossChunkZ) > chunkRadius;
	}
}
