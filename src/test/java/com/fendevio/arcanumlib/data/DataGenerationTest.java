/*
 * Runs the data generator into a temporary folder and requires its attribute tag file to equal, as
 * text, the copy on the test classpath. It then starts a server and checks which attributes the
 * loaded tag holds.
 */
package com.fendevio.arcanumlib.data;

import com.fendevio.arcanumlib.TestServer;
import com.fendevio.arcanumlib.registry.ArcanumTags;

import host.Main;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.ai.attributes.Attributes;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** The data run writes the attribute tag; the file shipped with the mod is that output; a server has the tag. */
class DataGenerationTest {
    private static final String TAG = "data/arcanumlib/tags/attribute/ignore_attribute_multiplier.json";

    @Test
    void dataRunWritesTheShippedAttributeTag() throws Exception {
        Path out = Files.createTempDirectory("arcanumlib-datagen");
        Main.datagen(out);
        // The generated file is read from the path under the output folder that matches the
        // shipped resource's path.
        String generated = Files.readString(out.resolve(TAG));
        assertEquals(new String(DataGenerationTest.class.getResourceAsStream("/" + TAG).readAllBytes()), generated);
        MinecraftServer server = TestServer.start("basic");
        try {
            // A list comparison depends on order, so the tag must load movement speed first, then
            // jump strength, with nothing else.
            assertEquals(List.of(Attributes.MOVEMENT_SPEED.value(), Attributes.JUMP_STRENGTH.value()),
                    BuiltInRegistries.ATTRIBUTE.getTagOrEmpty(ArcanumTags.Attribute.IGNORE_ATTRIBUTE_MULTIPLIER).stream().map(h -> h.value()).toList());
        } finally {
            Main.stop(server);
        }
    }
}
