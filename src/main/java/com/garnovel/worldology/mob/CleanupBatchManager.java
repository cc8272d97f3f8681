/*
 * Removes hostile mobs and dropped items across all loaded worlds, spread over several ticks. A
 * schedule call scans each world once and queues the entities the cleanup managers flag. tick then
 * removes up to one configured batch per kind until the queue drains, and a count message is then
 * sent. Mob and item sweeps keep separate static queues, flags and counters, so each runs at most
 * once at a time, and both can run together.
 */
package com.garnovel.worldology.mob;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1542;
import net.minecraft.class_1588;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

public final class CleanupBatchManager {
	private static final Deque<class_1308> MOB_QUEUE = new ArrayDeque<>();
	private static final Deque<class_1542> ITEM_QUEUE = new ArrayDeque<>();

	private static boolean mobCleanupRunning = false;
	private static boolean itemCleanupRunning = false;
	private static int pendingMobWorlds = 0;
	private static int pendingItemWorlds = 0;
	private static int removedMobCount = 0;
	private static int removedItemCount = 0;
	/**
	 * Set per item sweep, and used both when queueing and when each item is re-tested at removal.
	 */
	private static boolean itemCleanupProtectSafeZones = true;

	private CleanupBatchManager() {
	}

	public static boolean isMobCleanupRunning() {
		return mobCleanupRunning;
	}

	public static boolean isItemCleanupRunning() {
		return itemCleanupRunning;
	}

	/**
	 * Returns 0 while cleanup is suspended and -1 if a sweep is already running. Otherwise it
	 * returns the number queued, which is 0 when nothing matched, because the sweep then finishes
	 * at once.
	 */
	public static int scheduleMobCleanup(MinecraftServer server) {
		if (WorldBossManager.isCleanupSuspended()) {
			return 0;
		}

		if (mobCleanupRunning) {
			return -1;
		}

		// Counters and the queue are reset only when a sweep starts, so the reported count covers
		// just this sweep.
		removedMobCount = 0;
		pendingMobWorlds = 0;
		MOB_QUEUE.clear();
		mobCleanupRunning = true;

		// Worlds are scanned synchronously, and each scan adds then removes one from the pending
		// count, so it is back to 0 after the loop.
		for (class_3218 world : server.method_3738()) {
			pendingMobWorlds++;
			queueWorldMobs(world);
		}

		// Covers the empty case: with nothing queued, the sweep ends here and the message reports
		// 0 straight away.
		finishMobCleanupIfDone(server);
		return MOB_QUEUE.size();
	}

	public static int scheduleItemCleanup(MinecraftServer server) {
		return scheduleItemCleanup(server, true);
	}

	public static int scheduleItemCleanup(MinecraftServer server, boolean protectSafeZones) {
		if (WorldBossManager.isCleanupSuspended()) {
			return 0;
		}

		if (itemCleanupRunning) {
			return -1;
		}

		removedItemCount = 0;
		pendingItemWorlds = 0;
		ITEM_QUEUE.clear();
		itemCleanupRunning = true;
		itemCleanupProtectSafeZones = protectSafeZones;

		for (class_3218 world : server.method_3738()) {
			pendingItemWorlds++;
			queueWorldItems(world);
		}

		finishItemCleanupIfDone(server);
		return ITEM_QUEUE.size();
	}

	/**
	 * While cleanup is suspended this returns early without clearing queues or flags, so running
	 * sweeps resume where they stopped.
	 */
	public static void tick(MinecraftServer server) {
		if (WorldBossManager.isCleanupSuspended()) {
			return;
		}

		if (mobCleanupRunning) {
			processMobBatch();
			finishMobCleanupIfDone(server);
		}

		if (itemCleanupRunning) {
			processItemBatch();
			finishItemCleanupIfDone(server);
		}
	}

	private static void queueWorldMobs(class_3218 world) {
		for (class_1297 entity : world.method_27909()) {
			if (!(entity instanceof class_1308 mob)
					|| !(mob instanceof class_1588)
					|| !mob.method_5805()
					|| MobCleanupManager.isProtectedMob(mob)) {
				continue;
			}

			long gameTime = world.method_8510();
			// Mobs with a target, an attacker or a running hurt timer count as active.
			if (mob.method_5968() != null
					|| mob.method_6065() != null
					|| mob.field_6235 > 0) {
				// Activity is recorded before shouldRemoveInSweep is asked, so that check sees
				// this tick's target, attacker or hurt state.
				MobCleanupManager.markActive(mob, gameTime);
			}

			if (MobCleanupManager.shouldRemoveInSweep(world, mob, gameTime)) {
				MOB_QUEUE.addLast(mob);
			}
		}

		pendingMobWorlds = Math.max(0, pendingMobWorlds - 1);
	}

	private static void queueWorldItems(class_3218 world) {
		for (class_1297 entity : world.method_27909()) {
			if (!(entity instanceof class_1542 itemEntity)) {
				continue;
			}

			if (ItemCleanupManager.shouldRemove(itemEntity, itemCleanupProtectSafeZones)) {
				ITEM_QUEUE.addLast(itemEntity);
			}
		}

		pendingItemWorlds = Math.max(0, pendingItemWorlds - 1);
	}

	private static void processMobBatch() {
		// Skipped entries still use up the batch; for example, a batch size of 50 with 120 queued
		// drains in three ticks: 50, 50, 20.
		for (int processed = 0; processed < WorldologyMobConfig.CLEANUP_MOB_BATCH_SIZE && !MOB_QUEUE.isEmpty(); processed++) {
			class_1308 mob = MOB_QUEUE.pollFirst();
			// Each mob is rechecked at removal because it may have died or become protected since
			// it was queued; skipped mobs are not counted.
			if (mob == null || !mob.method_5805() || MobCleanupManager.isProtectedMob(mob)) {
				continue;
			}

			mob.method_31472();
			removedMobCount++;
		}
	}

	private static void processItemBatch() {
		for (int processed = 0; processed < WorldologyMobConfig.ITEM_CLEANUP_BATCH_SIZE && !ITEM_QUEUE.isEmpty(); processed++) {
			class_1542 itemEntity = ITEM_QUEUE.pollFirst();
			// Items face the full removal rule again, not just a liveness check, since their state
			// can change between queueing and removal.
			if (itemEntity == null || !itemEntity.method_5805() || !ItemCleanupManager.shouldRemove(itemEntity, itemCleanupProtectSafeZones)) {
				continue;
			}

			itemEntity.method_31472();
			removedItemCount++;
		}
	}

	private static void finishMobCleanupIfDone(MinecraftServer server) {
		// A sweep ends only once no world is pending and the queue is empty.
		if (!mobCleanupRunning || pendingMobWorlds > 0 || !MOB_QUEUE.isEmpty()) {
			return;
		}

		mobCleanupRunning = false;
		// Sends the message through the server's player manager, with the removed count as the
		// translation argument.
		server.method_3760().method_43514(
				class_2561.method_43469("message.garnovel_worldology.mobcleanup.cleared_count", removedMobCount),
				false
		);
	}

	private static void finishItemCleanupIfDone(MinecraftServer server) {
		// Mirrors the mob check, using the item queue, flag and pending count.
		if (!itemCleanupRunning || pendingItemWorlds > 0 || !ITEM_QUEUE.isEmpty()) {
			return;
		}

		itemCleanupRunning = false;
		server.method_3760().method_43514(
				class_2561.method_43469("message.garnovel_worldology.itemcleanup.cleared_count", removedItemCount),
				false
		);
	}
}
