/*
 * Keeps player reports in memory and serves four chat commands through one executor: submitting a
 * report, listing reports, deleting one by id, and showing help. onEnable binds every command to
 * this instance and creates an empty report map, so reports last only while the plugin stays
 * enabled. onCommand picks a branch by command name. Submissions get increasing ids from a shared
 * counter, and the list and delete branches read or change the same map.
 */
package me.dalvemex.reportplus;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class ReportPlus extends JavaPlugin implements CommandExecutor {

    /**
     * Keyed by report id. Deleting never lowers the counter, so an id stays unique even after its
     * report is removed.
     */
    private Map<Integer, Report> reports;
    /**
     * Holds the last id given out. It starts at 0, so the first report gets id 1.
     */
    private int lastReportId;

    @Override
    public void onEnable() {
        getLogger().info("ReportPlugin has been enabled!");

        // Bukkit's getCommand returns null for a command the plugin's descriptor does not declare,
        // and this call would then throw.
        getCommand("report").setExecutor(this);
        getCommand("reports").setExecutor(this);
        getCommand("dreport").setExecutor(this);
        getCommand("reporthelp").setExecutor(this);

        // onCommand needs this map, so commands only work after the plugin has been enabled.
        reports = new HashMap<>();
        lastReportId = 0;
    }

    @Override
    public void onDisable() {
        getLogger().info("ReportPlugin has been disabled!");
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase("report")) {
            // Needs the target's name plus at least one word of reason.
            if (args.length < 2) {
                sender.sendMessage(ChatColor.RED + "Usage: /report <player> <reason>");
                return true;
            }

            // Console senders skip this block and get the player-only message.
            if (sender instanceof Player) {
                Player reporter = (Player) sender;
                // Only online players can be found by name, so an offline target counts as not
                // found.
                Player reportedPlayer = getServer().getPlayer(args[0]);

                if (reportedPlayer == null) {
                    reporter.sendMessage(ChatColor.RED + "Player not found!");
                    return true;
                }

                // Joins the rest of the words back together, e.g. args "Steve spam in chat" give
                // the reason "spam in chat".
                String reason = String.join(" ", Arrays.copyOfRange(args, 1, args.length));
                // The counter is raised before use, so each new report takes the next unused id.
                lastReportId++;
                // Stores UUIDs instead of names, and the list branch looks the players up again
                // when it shows them.
                Report report = new Report(lastReportId, reportedPlayer.getUniqueId(), reporter.getUniqueId(), reason);
                reports.put(lastReportId, report);

                reporter.sendMessage(ChatColor.GREEN + "Report submitted successfully!");
                return true;
            }

            sender.sendMessage(ChatColor.RED + "This command can only be executed by a player!");
            return true;
        }

        if (cmd.getName().equalsIgnoreCase("reports")) {
            // Sprawdzanie uprawnień
            if (sender instanceof Player) {
                Player player = (Player) sender;
                if (!player.hasPermission("reportplugin.reports")) {
                    player.sendMessage(ChatColor.RED + "You don't have permission to use this command.");
                    return true;
                }
            }

            // A sender that is not a Player, such as the console, gets here without any permission
            // check.
            sender.sendMessage(ChatColor.YELLOW + "Reports:");
            // HashMap iteration order is not guaranteed, so reports may not be listed in id order.
            for (Report report : reports.values()) {
                Player reportedPlayer = getServer().getPlayer(report.getReportedPlayerId());
                Player reporter = getServer().getPlayer(report.getReporterId());
                // If either player is offline, the report is left out of the list but stays in the
                // map.
                if (reportedPlayer != null && reporter != null) {
                    sender.sendMessage(ChatColor.GRAY + "- Report #" + report.getReportId());
                    sender.sendMessage(ChatColor.GRAY + "  Player: " + ChatColor.WHITE + reportedPlayer.getName());
                    sender.sendMessage(ChatColor.GRAY + "  Reporter: " + ChatColor.WHITE + reporter.getName());
                    sender.sendMessage(ChatColor.GRAY + "  Reason: " + ChatColor.WHITE + report.getReason());
                }
            }
            return true;
        }

        if (cmd.getName().equalsIgnoreCase("dreport")) {
            // Sprawdzanie uprawnień
            if (sender instanceof Player) {
                Player player = (Player) sender;
                if (!player.hasPermission("reportplugin.dreport")) {
                    player.sendMessage(ChatColor.RED + "You don't have permission to use this command.");
                    return true;
                }
            }

            if (args.length < 1) {
                sender.sendMessage(ChatColor.RED + "Usage: /dreport <reportId>");
                return true;
            }

            try {
                // Input that is not a number, such as "abc", goes to the catch block below.
                int reportId = Integer.parseInt(args[0]);
                // An id that was already deleted, or never given out, reports "not found" instead
                // of failing.
                if (reports.containsKey(reportId)) {
                    reports.remove(reportId);
                    sender.sendMessage(ChatColor.GREEN + "Report #" + reportId + " has been deleted.");
                } else {
                    sender.sendMessage(ChatColor.RED + "Report not found!");
                }
            } catch (NumberFormatException e) {
                sender.sendMessage(ChatColor.RED + "Invalid report ID!");
            }
            return true;
        }

        if (cmd.getName().equalsIgnoreCase("reporthelp")) {
            // Sprawdzanie uprawnień
            if (sender instanceof Player) {
                Player player = (Player) sender;
                if (!player.hasPermission("reportplugin.reporthelp")) {
                    player.sendMessage(ChatColor.RED + "You don't have permission to use this command.");
                    return true;
                }
            }

            sender.sendMessage(ChatColor.YELLOW + "ReportPlus Help:");
            sender.sendMessage(ChatColor.GRAY + "- /report <player> <reason>: Submit a report on a player.");
            sender.sendMessage(ChatColor.GRAY + "- /reports: View the list of reports.");
            sender.sendMessage(ChatColor.GRAY + "- /dreport <reportId>: Delete a report.");
            return true;
        }

        // Returning false makes Bukkit show the command's usage text.
        return false;
    }

    /**
     * An immutable record of one report that stores only player UUIDs, so names are looked up
     * again each time the report is shown.
     */
    private static class Report {
        private final int reportId;
        private final UUID reportedPlayerId;
        private final UUID reporterId;
        private final String reason;

        public Report(int reportId, UUID reportedPlayerId, UUID reporterId, String reason) {
            this.reportId = reportId;
            this.reportedPlayerId = reportedPlayerId;
            this.reporterId = reporterId;
            this.reason = reason;
        }

        public int getReportId() {
            return reportId;
        }

        public UUID getReportedPlayerId() {
            return reportedPlayerId;
        }

        public UUID getReporterId() {
            return reporterId;
        }

        public String getReason() {
            return reason;
        }
    }
}
