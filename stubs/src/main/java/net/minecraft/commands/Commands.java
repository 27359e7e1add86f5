// Stand-in for Minecraft's Commands: the server's Brigadier dispatcher with the console commands
// the stand-in plays (reload, stop), the node builders, and running one command line.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Commands {
    private static final Logger LOGGER = LoggerFactory.getLogger(Commands.class);

    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    /**
     * Only reload and stop are registered, where Minecraft's Commands registers the whole vanilla
     * set.
     */
    public Commands() {
        // Feedback is literal English here, where Minecraft sends translatable keys.
        dispatcher.register(literal("reload").requires(source -> source.hasPermission(2)).executes(context -> {
            CommandSourceStack source = context.getSource();
            MinecraftServer server = source.getServer();
            source.sendSuccess(() -> Component.literal("Reloading!"), true);
            server.reloadResources(server.getDataPacks()).exceptionally(error -> {
                LOGGER.warn("Failed to execute reload", error);
                source.sendFailure(Component.literal("Failed to reload data, keeping old data"));
                return null;
            });
            return 0;
        }));
        dispatcher.register(literal("stop").requires(source -> source.hasPermission(4)).executes(context -> {
            context.getSource().sendSuccess(() -> Component.literal("Stopping the server"), true);
            context.getSource().getServer().halt(false);
            return 1;
        }));
    }

    public static LiteralArgumentBuilder<CommandSourceStack> literal(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> argument(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    public CommandDispatcher<CommandSourceStack> getDispatcher() {
        return dispatcher;
    }

    /** Runs one line (a leading slash is dropped); errors go to the source as failures, as in game. */
    public int performPrefixedCommand(CommandSourceStack source, String command) {
        String line = command.startsWith("/") ? command.substring(1) : command;
        try {
            return dispatcher.execute(line, source);
        } catch (CommandSyntaxException e) {
            // Brigadier's getMessage puts the message and the input context on one line, where
            // Minecraft sends them as two styled lines.
            source.sendFailure(Component.literal(e.getMessage()));
        } catch (Exception e) {
            LOGGER.error("Command exception: /{}", line, e);
            source.sendFailure(Component.literal("An unexpected error occurred trying to execute that command: " + e));
        }
        return 0;
    }
}
