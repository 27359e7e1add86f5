// Stands in for the loader's mixin start: a java agent that bootstraps Mixin, adds the configs named in neoforge.mods.toml and transforms classes as they load.
package host.agent;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.llamalad7.mixinextras.MixinExtrasBootstrap;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public class MixinAgent {
    private static final ClassLoader LOADER = ClassLoader.getSystemClassLoader();
    // Stand-ins carry no mods.toml of their own: a mod counts as present when its marker class is on the class path.
    private static final Map<String, String> MOD_MARKERS = Map.of("kubejs", "dev/latvian/mods/kubejs/plugin/KubeJSPlugin.class");

    private static final List<String> errors = Collections.synchronizedList(new ArrayList<>());
    private static IMixinTransformer transformer;

    public static void premain(String args, Instrumentation inst) {
        // Mixin prints to stdout while it starts; under Surefire stdout is the fork's channel.
        PrintStream out = System.out;
        System.setOut(System.err);
        try {
            // Without it Mixin looks for LaunchWrapper's service first, which can abort the JVM.
            System.setProperty("mixin.service", HostMixinService.class.getName());
            // A missing target class, method or injection point is an error, not a warning or a silent skip.
            if (System.getProperty("mixin.debug.strict.targets") == null) System.setProperty("mixin.debug.strict.targets", "true");
            if (System.getProperty("mixin.debug.countInjections") == null) System.setProperty("mixin.debug.countInjections", "true");
            MixinBootstrap.init();
            for (String config : configs()) Mixins.addConfiguration(config);
            // Mixin only logs a warning when a mixin of a config that is not required fails.
            for (org.spongepowered.asm.mixin.transformer.Config config : Mixins.getConfigs()) {
                if (!config.getConfig().isRequired()) throw new IllegalStateException("mixin config " + config.getName() + " must set \"required\": true");
            }
            MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.SERVER);
            HostMixinService.phaseConsumer.accept(MixinEnvironment.Phase.DEFAULT);
            transformer = ((HostMixinService) MixinService.getService()).transformerFactory().createTransformer();
            // MixinExtras registers its injectors with the transformer, so it must exist first.
            MixinExtrasBootstrap.init();
            failOnErrors("starting Mixin");
            inst.addTransformer(new Transformer());
        } catch (Throwable t) {
            fail("starting Mixin failed", t);
        } finally {
            System.setOut(out);
        }
    }

    /** The [[mixins]] configs of every neoforge.mods.toml on the class path whose requiredMods are present. */
    private static Set<String> configs() throws IOException {
        List<Config> tomls = new ArrayList<>();
        for (URL url : Collections.list(LOADER.getResources("META-INF/neoforge.mods.toml"))) {
            try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                tomls.add(new TomlParser().parse(reader));
            }
        }
        Set<String> modIds = new LinkedHashSet<>();
        for (Config toml : tomls) {
            for (Config mod : toml.<List<Config>>getOrElse("mods", List.of())) modIds.add(mod.get("modId"));
        }
        Set<String> configs = new LinkedHashSet<>();
        for (Config toml : tomls) {
            for (Config mixins : toml.<List<Config>>getOrElse("mixins", List.of())) {
                List<String> required = mixins.getOrElse("requiredMods", List.of());
                if (required.stream().allMatch(id -> modIds.contains(id) || isMarkerPresent(id))) configs.add(mixins.get("config"));
            }
        }
        return configs;
    }

    private static boolean isMarkerPresent(String modId) {
        String marker = MOD_MARKERS.get(modId);
        return marker != null && LOADER.getResource(marker) != null;
    }

    static void recordError(String message, Throwable t) {
        errors.add(t != null ? message + " (" + t + ")" : message);
    }

    private static void failOnErrors(String when) {
        if (!errors.isEmpty()) fail("Mixin reported errors while " + when + ":\n  " + String.join("\n  ", errors), null);
    }

    /** The JVM would swallow a transformer's exception and load the class unpatched: stop the JVM instead. */
    private static void fail(String message, Throwable t) {
        synchronized (System.err) {
            System.err.println("[MixinAgent] FATAL: " + message);
            if (t != null) t.printStackTrace(System.err);
            System.err.flush();
        }
        System.out.flush();
        // halt, not exit: shutdown hooks could wait on the class load this thread is inside of.
        Runtime.getRuntime().halt(1);
    }

    private static class Transformer implements ClassFileTransformer {
        @Override
        public byte[] transform(ClassLoader loader, String className, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
            // The JDK's classes are never targets; hidden and lambda classes have no name.
            if (loader == null || className == null || redefined != null) return null;
            try {
                String name = className.replace('/', '.');
                byte[] result = transformer.transformClassBytes(name, name, bytes);
                failOnErrors("transforming " + name);
                return result == bytes ? null : result;
            } catch (Throwable t) {
                fail("transforming " + className + " failed", t);
                return null;
            }
        }
    }
}
