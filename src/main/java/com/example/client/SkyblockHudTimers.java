package com.example.client;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_2561;
import net.minecraft.class_266;
import net.minecraft.class_268;
import net.minecraft.class_269;
import net.minecraft.class_310;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_642;
import net.minecraft.class_6880;
import net.minecraft.class_8646;
import net.minecraft.class_9011;
import net.minecraft.class_9022;

@Environment(EnvType.CLIENT)
public class SkyblockHudTimers {

	private final SkyblockHudConfig config;

	// Combo chain: count kills while the chain is not dropped.
	public long comboEndsAtMs = 0;
	public int comboCount = 0;

	// Miner Active / Cooldown.
	public long minerActiveEndsAtMs = 0;
	public long minerReadyAtMs = 0;

	// Flight time, parsed from the sidebar scoreboard.
	public long flightRemainingMs = 0;
	public long flightTotalMs = 0;
	private static final Pattern FLIGHT_DURATION_PATTERN =
			Pattern.compile("(flight duration|длительность полета)\\s*:?\\s*(\\d+):(\\d{2})");

	// Hits awaiting confirmation: entity id -> time of the hit. An entity that
	// dies or is removed shortly after a hit counts as one kill.
	private static final long KILL_CONFIRM_WINDOW_MS = 1500L;
	private final Map<Integer, Long> pendingHits = new HashMap<>();

	// Hypixel is detected by the server address.
	private boolean onHypixel = false;

	// Edge-triggers for sound notifications.
	private boolean minerWasOnCooldown = false;
	private boolean flightWasLow = false;
	private static final long FLIGHT_LOW_WARNING_MS = 30_000L;

	public SkyblockHudTimers(SkyblockHudConfig config) {
		this.config = config;
	}

	public void tick(class_310 client) {
		class_642 server = client.method_1558();
		if (server != null) {
			// The address is lowercased with ROOT so the host check does not depend on the system
			// locale.
			String addr = server.field_3761.toLowerCase(Locale.ROOT);
			onHypixel = addr.contains("hypixel.net") || addr.contains("hypixel.io");
		} else {
			onHypixel = false;
		}

		// Drop the combo chain on its own once time runs out.
		if (comboCount > 0 && comboEndsAtMs <= System.currentTimeMillis()) {
			this.comboCount = 0;
		}

		updateFlightFromSidebar(client);
		resolvePendingHits(client);
		checkSoundTriggers(client);
	}

	private void checkSoundTriggers(class_310 client) {
		if (client.field_1724 == null) return;

		// Miner cooldown finished.
		boolean onCooldownNow = getMinerCooldownRemainingMs() > 0;
		// Sounds fire on edges only: once when the cooldown goes from running to done, not on
		// every tick after.
		if (minerWasOnCooldown && !onCooldownNow) {
			playSound(client.field_1724, class_3417.field_14627, 1.0f, 1.0f);
		}
		// The state is updated on every tick with a player, so the edge is measured between
		// consecutive ticks.
		minerWasOnCooldown = onCooldownNow;

		// Less than 30 seconds of flight left.
		long flightMs = getFlightRemainingMs();
		// Zero remaining counts as not low, so the warning does not fire when no flight time is
		// known.
		boolean lowNow = flightMs > 0 && flightMs < FLIGHT_LOW_WARNING_MS;
		if (lowNow && !flightWasLow) {
			playSound(client.field_1724, class_3417.field_14624, 0.7f, 0.8f);
		}
		flightWasLow = lowNow;
	}

	private static void playSound(class_1657 player, class_3414 sound, float volume, float pitch) {
		player.method_5783(sound, volume, pitch);
	}

	private static void playSound(class_1657 player, class_6880<class_3414> sound,
								  float volume, float pitch) {
		player.method_5783(sound.comp_349(), volume, pitch);
	}

	// Reads the "Flight Duration: M:SS" line from the sidebar.
	private void updateFlightFromSidebar(class_310 client) {
		if (client.field_1724 == null || client.field_1687 == null) return;

		class_269 scoreboard = client.field_1687.method_8428();
		class_266 objective = scoreboard.method_1189(class_8646.field_45157);
		if (objective == null) return;

		Long parsedMs = null;
		for (class_9011 entry : scoreboard.method_1184(objective)) {
			String line = entryLineText(entry, scoreboard);
			if (line == null) continue;
			// Matching runs on text with § codes removed and lowercased, so the pattern only has
			// to hold lowercase words.
			line = stripFormatting(line).toLowerCase(Locale.ROOT);
			Matcher matcher = FLIGHT_DURATION_PATTERN.matcher(line);
			if (matcher.find()) {
				int minutes = Integer.parseInt(matcher.group(2));
				int seconds = Integer.parseInt(matcher.group(3));
				// Minutes and seconds become milliseconds: "12:05" gives (12 * 60 + 5) * 1000 =
				// 725000 ms. The long multiplier keeps large minute counts from overflowing int.
				parsedMs = (minutes * 60L + seconds) * 1000L;
				// Only the first matching line is used.
				break;
			}
		}
		// With no matching line the last parsed remaining value is kept as it was, so a vanished
		// line does not reset the flight timer.
		if (parsedMs == null) return;

		// A value larger than the previous one extends the total.
		if (flightRemainingMs <= 0) {
			// Nothing was running, so the first parsed value starts a new total.
			flightTotalMs = parsedMs;
		} else if (parsedMs > flightRemainingMs) {
			// Only growth adds to the total, by the difference: remaining 1:00 (60000 ms) rising
			// to 1:30 (90000 ms) adds 30000 ms. A falling value leaves the total unchanged.
			flightTotalMs += (parsedMs - flightRemainingMs);
		}
		this.flightRemainingMs = parsedMs;
	}

	// Full text of a sidebar line: the team prefix plus the owner name plus
	// the team suffix, or the display text plus the formatted value without a team.
	private static String entryLineText(class_9011 entry, class_269 scoreboard) {
		class_268 team = scoreboard.method_1164(entry.comp_2127());
		if (team != null) {
			String prefix = team.method_1144() != null ? team.method_1144().getString() : "";
			String suffix = team.method_1136() != null ? team.method_1136().getString() : "";
			// With a team the owner name sits between prefix and suffix, and the score value is
			// not used.
			return prefix + entry.comp_2127() + suffix;
		}
		class_2561 display = entry.comp_2129();
		String label = display != null ? display.getString() : entry.comp_2127();
		class_9022 nf = entry.comp_2130();
		String value = nf != null ? nf.method_55457(entry.comp_2128()).getString() : "";
		// The value is appended only when it has visible text, so a line with a blank value is
		// just its label.
		return value.isBlank() ? label : label + " " + value;
	}

	// In-chat dump of the sidebar lines to find which ones the parser misses.
	// Lines are shown in raw form: with § signs they do not appear in chat.
	public void dumpSidebarDebug(class_310 client) {
		if (client.field_1724 == null || client.field_1687 == null) return;

		class_269 scoreboard = client.field_1687.method_8428();
		class_266 objective = scoreboard.method_1189(class_8646.field_45157);
		if (objective == null) {
			client.field_1724.method_7353(class_2561.method_43470("[HUD debug] Нет objective в слоте SIDEBAR."), false);
			return;
		}

		client.field_1724.method_7353(class_2561.method_43470("[HUD debug] Объектив: " + objective.method_1113()), false);
		for (class_9011 entry : scoreboard.method_1184(objective)) {
			class_268 team = scoreboard.method_1164(entry.comp_2127());
			String teamPrefix = "<none>";
			String teamSuffix = "<none>";
			String assembled = "<no team>";
			if (team != null) {
				teamPrefix = escapeForChat(team.method_1144() != null ? team.method_1144().getString() : "");
				teamSuffix = escapeForChat(team.method_1136() != null ? team.method_1136().getString() : "");
				assembled = escapeForChat(entryLineText(entry, scoreboard));
			}
			class_2561 display = entry.comp_2129();
			String displayStr = display != null ? escapeForChat(display.getString()) : "<null>";
			class_9022 nf = entry.comp_2130();
			String nfText;
			// Formatting a score can throw; the dump shows "<err>" for that entry and goes on with
			// the rest.
			try {
				nfText = nf != null ? escapeForChat(nf.method_55457(entry.comp_2128()).getString()) : "<null>";
			} catch (Exception e) {
				nfText = "<err>";
			}
			String line = ">> " + assembled
					+ " | owner='" + escapeForChat(entry.comp_2127())
					+ "' pre='" + teamPrefix
					+ "' suf='" + teamSuffix
					+ "' display='" + displayStr
					+ "' nfText='" + nfText + "'";
			client.field_1724.method_7353(class_2561.method_43470(line), false);
		}
	}

	private static String escapeForChat(String s) {
		if (s == null) return "<null>";
		// § is replaced with & so the codes show up as text instead of being applied as
		// formatting.
		return s.replace('§', '&');
	}

	public boolean shouldRender() {
		if (!config.enabled) return false;
		if (config.hypixelOnly && !onHypixel) return false;
		return true;
	}

	// Whether at least one of the timers has current data to show.
	public boolean hasAnyTimer() {
		long now = System.currentTimeMillis();
		return comboEndsAtMs > now
				|| minerActiveEndsAtMs > now
				|| minerReadyAtMs > now
				|| flightRemainingMs > 0;
	}

	// Registers a hit, then waits to see whether the entity dies shortly
	// after, which counts as a kill.
	public void trackHit(class_1297 entity, class_310 client) {
		if (entity == null) return;
		// putIfAbsent keeps the time of the first hit, so repeated hits on one entity do not
		// extend its confirmation window.
		pendingHits.putIfAbsent(entity.method_5628(), System.currentTimeMillis());
	}

	// Resolves pending hits every tick: an entity already dead or unloaded
	// from the world counts as killed, a timeout drops the hit.
	private void resolvePendingHits(class_310 client) {
		// Without a world, hits wait rather than resolve, so none are counted as kills while it is
		// absent.
		if (pendingHits.isEmpty() || client.field_1687 == null) return;
		long now = System.currentTimeMillis();
		Iterator<Map.Entry<Integer, Long>> it = pendingHits.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<Integer, Long> entry = it.next();
			int entityId = entry.getKey();
			long hitAtMs = entry.getValue();

			class_1297 tracked = client.field_1687.method_8469(entityId);
			// An entity no longer found by id, marked removed, or a living entity that is no
			// longer alive all count as dead, so unloading right after a hit is also counted as a
			// kill.
			boolean dead = tracked == null
					|| tracked.method_31481()
					|| (tracked instanceof class_1309 living && !living.method_5805());
			if (dead) {
				registerKill();
				// Removal goes through the iterator because the map is being iterated.
				it.remove();
			} else if (now - hitAtMs > KILL_CONFIRM_WINDOW_MS) {
				it.remove();
			}
		}
	}

	// Each kill increments the combo and restarts its timer.
	private void registerKill() {
		comboCount++;
		// Every kill moves the end time to now plus comboSeconds: 5 seconds gives now + 5000 ms.
		comboEndsAtMs = System.currentTimeMillis() + config.comboSeconds * 1000L;
	}

	// Feeds a chat message: watches Miner Active/Cooldown timers, and the combo
	// kills count via hits (trackHit), not via chat.
	public void handleMessage(String rawMessage) {
		if (rawMessage == null || rawMessage.isBlank()) return;
		String lower = stripFormatting(rawMessage).toLowerCase(Locale.ROOT);
		handleMinerMessage(lower);
	}

	private void handleMinerMessage(String lower) {
		// && binds tighter than ||, so this accepts "miner" with "active", or "ability" with
		// "used".
		if (!(lower.contains("miner") && lower.contains("active") || lower.contains("ability") && lower.contains("used"))) {
			return;
		}
		long now = System.currentTimeMillis();
		// Each accepted message restarts both timers from now, even while a cooldown is still
		// running.
		minerActiveEndsAtMs = now + config.minerDurationSeconds * 1000L;
		minerReadyAtMs = now + config.minerCooldownSeconds * 1000L;
	}

	public long getComboRemainingMs() {
		return Math.max(0, comboEndsAtMs - System.currentTimeMillis());
	}

	public int getComboCount() {
		return comboCount;
	}

	public long getMinerActiveRemainingMs() {
		return Math.max(0, minerActiveEndsAtMs - System.currentTimeMillis());
	}

	public long getMinerCooldownRemainingMs() {
		return Math.max(0, minerReadyAtMs - System.currentTimeMillis());
	}

	public long getFlightRemainingMs() {
		return Math.max(0, flightRemainingMs);
	}

	public long getFlightTotalMs() {
		return flightTotalMs;
	}

	// Removes the § formatting codes and surrounding whitespace.
	private static String stripFormatting(String s) {
		// "§." removes the sign together with the one character after it.
		return s.replaceAll("§.", "").trim();
	}
}
