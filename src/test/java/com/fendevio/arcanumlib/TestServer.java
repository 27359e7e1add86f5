package com.fendevio.arcanumlib;

import host.Main;

import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import net.minecraft.server.MinecraftServer;

/**
 * Starts the stand-in dedicated server in-process, the way the README's start does, on data packs
 * from src/test/resources/packs, in a fresh game folder.
 */
public final class TestServer {
    private TestServer() {
    }

    public static MinecraftServer start(String... packs) {
        try {
            Path gameDir = Files.createTempDirectory("arcanumlib-game");
            List<String> folders = Arrays.stream(packs).map(TestServer::pack).toList();
            return Main.start(gameDir, folders);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String pack(String name) {
        try {
            return Path.of(TestServer.class.getResource("/packs/" + name).toURI()).toString();
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The share of rolls that dropped the item, read from loot_simulation's "per roll" column. */
    public static double perRoll(String simulation, String item) {
        for (String line : simulation.split("\n")) {
            if (line.startsWith(item + " ")) {
                String[] columns = line.trim().split("\\s+");
                return Double.parseDouble(columns[columns.length - 1].replace("%", "")) / 100.0;
            }
        }
        return 0.0;
    }
}
