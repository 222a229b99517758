/*
 * Registers the event-timer commands with Brigadier and turns each subcommand into a call on
 * EventTimerManager, EventTimerPlayerPreferences or EventTimerConfig, then reports the outcome
 * through the command source. The same subtree is attached under cobblekanto twice, as eventtimer
 * and hudtimer. A separate top-level timer command offers only the per-player visibility switches.
 * Admin subcommands are gated by CKPermissions.hasEventTimerCommand, while the visibility ones
 * require the executing entity to be a class_3222. Starting a timer parses a duration written as a
 * clock, as bare seconds or with units, bounded to between 1 second and 365 days.
 */
package net.briretra.cobblekanto.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.briretra.cobblekanto.config.EventTimerConfig;
import net.briretra.cobblekanto.timer.EventTimerManager;
import net.briretra.cobblekanto.timer.EventTimerPlayerPreferences;
import net.briretra.cobblekanto.util.CKPermissions;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_7157;

public final class EventTimerCommand {
    /**
     * Matches one number followed by a unit letter d, h, m or s, ignoring case. parseUnitDuration
     * chains consecutive matches, so "1h30m" is read as 1h, then 30m.
     */
    private static final Pattern UNIT_DURATION = Pattern.compile("(?i)(\\d+)([dhms])");

    private EventTimerCommand() {
    }

    /**
     * Registers two trees: the cobblekanto root holding the two aliased timer subtrees, and the
     * standalone timer command. LegendaryCommands also registers a cobblekanto literal; Brigadier
     * merges the children of same-named nodes, so both sets of subcommands coexist.
     */
    public static void register(CommandDispatcher<class_2168> dispatcher, class_7157 registryAccess, class_2170.class_5364 environment) {
        dispatcher.register(
                class_2170.method_9247("cobblekanto")
                        .then(buildTimerLiteral("eventtimer"))
                        .then(buildTimerLiteral("hudtimer"))
        );
        dispatcher.register(buildPlayerTimerLiteral());
    }

    /**
     * The requires clause hides the whole timer node from any source whose entity is not a
     * class_3222, so every branch below can work on a player. A bare timer only prints the toggle
     * hint. on and off set the visibility explicitly, and toggle flips it.
     */
    private static LiteralArgumentBuilder<class_2168> buildPlayerTimerLiteral() {
        return class_2170.method_9247("timer")
                .requires(source -> source.method_9228() instanceof class_3222)
                .executes(context -> EventTimerCommand.playerTimerRoot(context.getSource()))
                .then(class_2170.method_9247("on")
                        .executes(context -> EventTimerCommand.setVisibility(context.getSource(), true)))
                .then(class_2170.method_9247("off")
                        .executes(context -> EventTimerCommand.setVisibility(context.getSource(), false)))
                .then(class_2170.method_9247("toggle")
                        .executes(context -> EventTimerCommand.toggle(context.getSource())));
    }

    /**
     * Builds one copy of the timer subtree under the given name. The bare literal is open to
     * anyone, and toggle needs only a class_3222 entity, but start, pause, resume, stop, status
     * and reload each require hasEventTimerCommand. start takes a greedy string, so the duration
     * and a title containing spaces arrive as one argument that start splits later.
     */
    private static LiteralArgumentBuilder<class_2168> buildTimerLiteral(String literal) {
        return class_2170.method_9247(literal)
                .executes(context -> EventTimerCommand.root(context.getSource()))
                .then(class_2170.method_9247("toggle")
                        .requires(source -> source.method_9228() instanceof class_3222)
                        .executes(context -> EventTimerCommand.toggle(context.getSource())))
                .then(class_2170.method_9247("start")
                        .requires(CKPermissions::hasEventTimerCommand)
                        .then(class_2170.method_9244("duration_and_title", StringArgumentType.greedyString())
                                .executes(context -> EventTimerCommand.start(
                                        context.getSource(),
                                        StringArgumentType.getString(context, "duration_and_title")
                                ))))
                .then(class_2170.method_9247("pause")
                        .requires(CKPermissions::hasEventTimerCommand)
                        .executes(context -> EventTimerCommand.pause(context.getSource())))
                .then(class_2170.method_9247("resume")
                        .requires(CKPermissions::hasEventTimerCommand)
                        .executes(context -> EventTimerCommand.resume(context.getSource())))
                .then(class_2170.method_9247("stop")
                        .requires(CKPermissions::hasEventTimerCommand)
                        .executes(context -> EventTimerCommand.stop(context.getSource())))
                .then(class_2170.method_9247("status")
                        .requires(CKPermissions::hasEventTimerCommand)
                        .executes(context -> EventTimerCommand.status(context.getSource())))
                .then(class_2170.method_9247("reload")
                        .requires(CKPermissions::hasEventTimerCommand)
                        .executes(context -> EventTimerCommand.reload(context.getSource())));
    }

    /**
     * Sources with the timer permission get the full status, and everyone else gets the toggle
     * hint. Both paths return 1.
     */
    private static int root(class_2168 source) {
        if (CKPermissions.hasEventTimerCommand(source)) {
            return status(source);
        }

        source.method_9226(() -> class_2561.method_43471("command.cobblekanto.event_timer.toggle_hint"), false);
        return 1;
    }

    /**
     * Never shows status, even to permitted sources, because this tree has no permission branch.
     */
    private static int playerTimerRoot(class_2168 source) {
        source.method_9226(() -> class_2561.method_43471("command.cobblekanto.event_timer.toggle_hint"), false);
        return 1;
    }

    /**
     * EventTimerPlayerPreferences.toggle returns the new state for the player's id, and that
     * boolean drives both the sync and the message.
     */
    private static int toggle(class_2168 source) throws CommandSyntaxException {
        class_3222 player = source.method_9207();
        boolean visible = EventTimerPlayerPreferences.toggle(player.method_5667());
        syncAndNotifyVisibility(source, player, visible);
        return 1;
    }

    /**
     * Stores the requested value directly, so repeating on or off leaves the preference unchanged
     * but still resyncs and reports.
     */
    private static int setVisibility(class_2168 source, boolean visible) throws CommandSyntaxException {
        class_3222 player = source.method_9207();
        EventTimerPlayerPreferences.setVisible(player.method_5667(), visible);
        syncAndNotifyVisibility(source, player, visible);
        return 1;
    }

    /**
     * Runs EventTimerManager.sync on the player right after the preference changes, then reports
     * enabled or disabled in a colour chosen from the same flag.
     */
    private static void syncAndNotifyVisibility(class_2168 source, class_3222 player, boolean visible) {
        EventTimerManager.sync(player);
        source.method_9226(() -> class_2561.method_43471(visible
                        ? "command.cobblekanto.event_timer.toggle_enabled"
                        : "command.cobblekanto.event_timer.toggle_disabled")
                .method_27692(visible ? net.minecraft.class_124.field_1060 : net.minecraft.class_124.field_1054), false);
    }

    /**
     * Splits the input at its first whitespace. The head is the duration, and the trimmed rest is
     * the title, or null when there is no whitespace. For "10m Boss fight" the duration is "10m"
     * and the title is "Boss fight". Any RuntimeException from parsing, including an
     * ArithmeticException on overflow, is reported with the rejected text and returns 0 without
     * touching the manager.
     */
    private static int start(class_2168 source, String input) {
        // A null input becomes empty, which parseDuration then rejects as an empty duration.
        String trimmed = input == null ? "" : input.trim();
        int separator = firstWhitespace(trimmed);
        String durationInput = separator < 0 ? trimmed : trimmed.substring(0, separator);
        String title = separator < 0 ? null : trimmed.substring(separator).trim();
        long durationSeconds;

        try {
            durationSeconds = parseDuration(durationInput);
        } catch (RuntimeException exception) {
            source.method_9213(class_2561.method_43469("command.cobblekanto.event_timer.invalid_duration", durationInput));
            return 0;
        }

        // The confirmation reads the title back from EventTimerManager.snapshot instead of using
        // the local title, so it shows whatever the manager holds after start.
        EventTimerManager.start(source.method_9211(), durationSeconds, title);
        source.method_9226(() -> class_2561.method_43469(
                        "command.cobblekanto.event_timer.started",
                        formatDuration(durationSeconds),
                        EventTimerManager.snapshot().title())
                .method_27692(net.minecraft.class_124.field_1060), true);
        return 1;
    }

    /**
     * A false result from EventTimerManager.pause maps to the not_running message and a 0 result.
     */
    private static int pause(class_2168 source) {
        if (!EventTimerManager.pause(source.method_9211())) {
            source.method_9213(class_2561.method_43471("command.cobblekanto.event_timer.not_running"));
            return 0;
        }

        source.method_9226(() -> class_2561.method_43471("command.cobblekanto.event_timer.paused")
                .method_27692(net.minecraft.class_124.field_1054), true);
        return 1;
    }

    /**
     * Mirrors pause: a false result from resume gives not_paused and 0.
     */
    private static int resume(class_2168 source) {
        if (!EventTimerManager.resume(source.method_9211())) {
            source.method_9213(class_2561.method_43471("command.cobblekanto.event_timer.not_paused"));
            return 0;
        }

        source.method_9226(() -> class_2561.method_43471("command.cobblekanto.event_timer.resumed")
                .method_27692(net.minecraft.class_124.field_1060), true);
        return 1;
    }

    /**
     * A false result from stop gives not_active and 0; on success the message uses a different
     * colour from pause.
     */
    private static int stop(class_2168 source) {
        if (!EventTimerManager.stop(source.method_9211())) {
            source.method_9213(class_2561.method_43471("command.cobblekanto.event_timer.not_active"));
            return 0;
        }

        source.method_9226(() -> class_2561.method_43471("command.cobblekanto.event_timer.stopped")
                .method_27692(net.minecraft.class_124.field_1061), true);
        return 1;
    }

    /**
     * An inactive phase produces only the short inactive message. Any other phase sends the state,
     * the title and the remaining time. Remaining milliseconds are rounded up: 1500 ms gives
     * (1500+999)/1000 = 2 seconds, shown as 00:00:02, so the display never reads zero while at
     * least 1 ms remains.
     */
    private static int status(class_2168 source) {
        EventTimerManager.Snapshot snapshot = EventTimerManager.snapshot();

        // phase: 0 inactive, 1 running, 2 paused, 3 finished
        if (snapshot.phase() == EventTimerManager.PHASE_INACTIVE) {
            source.method_9226(() -> class_2561.method_43471("command.cobblekanto.event_timer.status.inactive"), false);
            return 1;
        }

        // The state word becomes a translation key suffix, for example
        // command.cobblekanto.event_timer.state.paused.
        String state = switch (snapshot.phase()) {
            case EventTimerManager.PHASE_RUNNING -> "running";
            case EventTimerManager.PHASE_PAUSED -> "paused";
            case EventTimerManager.PHASE_FINISHED -> "finished";
            default -> "inactive";
        };
        source.method_9226(() -> class_2561.method_43469(
                        "command.cobblekanto.event_timer.status.active",
                        class_2561.method_43471("command.cobblekanto.event_timer.state." + state),
                        snapshot.title(),
                        formatDuration((snapshot.remainingMillis() + 999L) / 1000L)),
                false);
        return 1;
    }

    /**
     * If EventTimerConfig.reload reports failure, nothing is resynced and the command returns 0.
     * On success, EventTimerManager.syncToAll runs before the confirmation.
     */
    private static int reload(class_2168 source) {
        if (!EventTimerConfig.reload()) {
            source.method_9213(class_2561.method_43471("command.cobblekanto.event_timer.reload_error"));
            return 0;
        }

        EventTimerManager.syncToAll(source.method_9211());
        source.method_9226(() -> class_2561.method_43471("command.cobblekanto.event_timer.reloaded")
                .method_27692(net.minecraft.class_124.field_1060), true);
        return 1;
    }

    /**
     * Returns the index of the first whitespace character, or -1 if there is none, so only the
     * first gap separates the duration from the title.
     */
    private static int firstWhitespace(String value) {
        for (int index = 0; index < value.length(); index++) {
            if (Character.isWhitespace(value.charAt(index))) {
                return index;
            }
        }
        return -1;
    }

    /**
     * Chooses the format from the content: any colon means clock form, all digits means plain
     * seconds, and anything else means unit form. So "1:30", "90" and "1m30s" all give 90. Results
     * below 1 or above 31,536,000 seconds (365 days) throw, so "0" and "0s" fail. This method is
     * package-private, and its IllegalArgumentException or ArithmeticException reaches the caller.
     */
    static long parseDuration(String input) {
        if (input == null || input.isBlank()) {
            throw new IllegalArgumentException("Empty duration");
        }

        // Lowercasing gives the unit letters a single case before the regex runs; the pattern
        // itself also ignores case.
        String value = input.trim().toLowerCase(Locale.ROOT);
        long seconds;

        if (value.indexOf(':') >= 0) {
            seconds = parseClockDuration(value);
        } else if (value.chars().allMatch(Character::isDigit)) {
            seconds = parseNonNegativeLong(value);
        } else {
            seconds = parseUnitDuration(value);
        }

        if (seconds < 1 || seconds > 31_536_000L) {
            throw new IllegalArgumentException("Duration out of range");
        }

        return seconds;
    }

    /**
     * Accepts m:s or h:m:s. Hours are unbounded, but minutes and seconds must be 0 to 59.
     * "1:02:03" gives 1*3600 + 2*60 + 3 = 3723, while "90:00" is rejected because the minutes
     * exceed 59. Exact arithmetic throws ArithmeticException on overflow, and start reports that
     * as an invalid duration.
     */
    private static long parseClockDuration(String value) {
        // The -1 limit keeps empty trailing fields, so "5:" yields an empty part that
        // parseNonNegativeLong rejects.
        String[] parts = value.split(":", -1);
        if (parts.length < 2 || parts.length > 3) {
            throw new IllegalArgumentException("Invalid clock duration");
        }

        long hours = parts.length == 3 ? parseNonNegativeLong(parts[0]) : 0L;
        long minutes = parseNonNegativeLong(parts[parts.length - 2]);
        long seconds = parseNonNegativeLong(parts[parts.length - 1]);

        if (minutes > 59 || seconds > 59) {
            throw new IllegalArgumentException("Invalid clock duration");
        }

        return Math.addExact(Math.addExact(Math.multiplyExact(hours, 3600L), Math.multiplyExact(minutes, 60L)), seconds);
    }

    /**
     * Requires each regex match to start exactly where the previous one ended, so no spaces or
     * stray characters may appear between parts. For example, "1h 30m" fails at the space. "1h30m"
     * gives 3600 + 1800 = 5400. Repeated units add up, so "1m1m" is 120. Trailing text after the
     * last match, or no match at all, throws.
     */
    private static long parseUnitDuration(String value) {
        Matcher matcher = UNIT_DURATION.matcher(value);
        int position = 0;
        long total = 0L;
        boolean matched = false;

        while (matcher.find()) {
            if (matcher.start() != position) {
                throw new IllegalArgumentException("Invalid unit duration");
            }

            matched = true;
            long amount = parseNonNegativeLong(matcher.group(1));
            long multiplier = switch (matcher.group(2).toLowerCase(Locale.ROOT)) {
                case "d" -> 86_400L;
                case "h" -> 3_600L;
                case "m" -> 60L;
                case "s" -> 1L;
                default -> throw new IllegalArgumentException("Invalid unit");
            };

            total = Math.addExact(total, Math.multiplyExact(amount, multiplier));
            position = matcher.end();
        }

        if (!matched || position != value.length()) {
            throw new IllegalArgumentException("Invalid unit duration");
        }

        return total;
    }

    /**
     * Accepts only digit strings, so signs and whitespace are rejected before Long.parseLong. A
     * digit string too large for a long surfaces as IllegalArgumentException rather than
     * NumberFormatException.
     */
    private static long parseNonNegativeLong(String value) {
        if (value.isEmpty() || !value.chars().allMatch(Character::isDigit)) {
            throw new IllegalArgumentException("Invalid number");
        }

        try {
            return Long.parseLong(value);
        } catch (NumberFormatException exception) {
            throw new IllegalArgumentException("Invalid number", exception);
        }
    }

    /**
     * Formats the value as zero-padded HH:MM:SS with no cap on hours, so 90061 seconds gives
     * 25:01:01. Negative input is clamped to 00:00:00.
     */
    private static String formatDuration(long totalSeconds) {
        long safe = Math.max(0L, totalSeconds);
        long hours = safe / 3600L;
        long minutes = (safe % 3600L) / 60L;
        long seconds = safe % 60L;
        return String.format(Locale.ROOT, "%02d:%02d:%02d", hours, minutes, seconds);
    }
}
