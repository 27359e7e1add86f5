// Part of the stand-in host's start: finds the mods' classes and resources (the classpath roots that
// hold META-INF/neoforge.mods.toml) and reads their classes with ASM, without loading them, for
// what the loader looks for: @Mod classes, @EventBusSubscriber classes and AStages plugins.
package host;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

final class ModScan {
    private static final String MODS_TOML = "META-INF/neoforge.mods.toml";
    private static final String MOD = "Lnet/neoforged/fml/common/Mod;";
    private static final String SUBSCRIBER = "Lnet/neoforged/fml/common/EventBusSubscriber;";
    private static final String ASTAGES_PLUGIN = "com/alessandro/astages/api/plugin/AStagesPlugin";

    final List<Path> roots = new ArrayList<>();
    /** class name -> mod id */
    final Map<String, String> mods = new LinkedHashMap<>();
    /** class name -> the modid it names ("" when none) */
    final Map<String, String> subscribers = new LinkedHashMap<>();
    final List<String> astagesPlugins = new ArrayList<>();

    /**
     * @param modClass a mod class to start from when given (its classpath root is the mod's);
     *                 otherwise every root holding neoforge.mods.toml
     */
    static ModScan of(String modClass) throws IOException {
        ModScan scan = new ModScan();
        ClassLoader loader = ModScan.class.getClassLoader();
        if (modClass != null) {
            URL url = loader.getResource(modClass.replace('.', '/') + ".class");
            if (url == null) {
                throw new IllegalArgumentException("Mod class not found: " + modClass);
            }
            scan.roots.add(rootOf(url, modClass.replace('.', '/') + ".class"));
        } else {
            for (URL url : Collections.list(loader.getResources(MODS_TOML))) {
                scan.roots.add(rootOf(url, MODS_TOML));
            }
        }
        for (Path root : scan.roots) {
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                    scan.read(Files.readAllBytes(file));
                }
            }
        }
        return scan;
    }

    // the folder or jar (as a file system) that the resource was found in
    private static Path rootOf(URL url, String resource) throws IOException {
        try {
            URI uri = url.toURI();
            if (uri.getScheme().equals("jar")) {
                FileSystem jar;
                try {
                    jar = FileSystems.newFileSystem(uri, Map.of());
                } catch (FileSystemAlreadyExistsException e) {
                    jar = FileSystems.getFileSystem(uri);
                }
                return jar.getPath("/");
            }
            Path path = Path.of(uri);
            for (int i = resource.split("/").length; i > 0; i--) {
                path = path.getParent();
            }
            return path;
        } catch (URISyntaxException e) {
            throw new UncheckedIOException(new IOException("Bad classpath URL " + url, e));
        }
    }

    private void read(byte[] bytes) {
        new ClassReader(bytes).accept(new ClassVisitor(Opcodes.ASM9) {
            private String name;

            @Override
            public void visit(int version, int access, String name, String signature, String superName, String[] interfaces) {
                this.name = name.replace('/', '.');
                if (interfaces != null && List.of(interfaces).contains(ASTAGES_PLUGIN)) {
                    astagesPlugins.add(this.name);
                }
            }

            @Override
            public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                if (descriptor.equals(SUBSCRIBER)) {
                    subscribers.put(name, "");
                    return value("modid", subscribers);
                } else if (descriptor.equals(MOD)) {
                    return value("value", mods);
                }
                return null;
            }

            // puts the annotation's string member into the map under this class
            private AnnotationVisitor value(String member, Map<String, String> into) {
                return new AnnotationVisitor(Opcodes.ASM9) {
                    @Override
                    public void visit(String key, Object value) {
                        if (key.equals(member)) {
                            into.put(name, (String) value);
                        }
                    }
                };
            }
        }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
    }
}
