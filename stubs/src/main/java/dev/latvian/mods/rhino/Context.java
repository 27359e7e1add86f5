// Stand-in for Rhino's Context: the running script's context, here what turns script values into JSON for codecs.
package dev.latvian.mods.rhino;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.JsonOps;

import java.util.Map;

import net.minecraft.core.HolderLookup;
import net.minecraft.resources.RegistryOps;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

public class Context {
    @Nullable
    private final HolderLookup.Provider registries;

    /** registries: the running server's, so registry-bound values (enchantments, ...) decode; null without a server. */
    public Context(@Nullable HolderLookup.Provider registries) {
        this.registries = registries;
    }

    public DynamicOps<JsonElement> ops() {
        return registries == null ? JsonOps.INSTANCE : RegistryOps.create(JsonOps.INSTANCE, registries);
    }

    /** A script object is a map, an array a list; ids and strings become JSON strings. */
    public static JsonElement toJson(@Nullable Object value) {
        return switch (value) {
            case null -> JsonNull.INSTANCE;
            case JsonElement json -> json;
            case Map<?, ?> map -> {
                JsonObject object = new JsonObject();
                map.forEach((key, entry) -> object.add(String.valueOf(key), toJson(entry)));
                yield object;
            }
            case Iterable<?> list -> {
                JsonArray array = new JsonArray();
                list.forEach(entry -> array.add(toJson(entry)));
                yield array;
            }
            case Object[] list -> toJson(java.util.Arrays.asList(list));
            case Number number -> new JsonPrimitive(number);
            case Boolean bool -> new JsonPrimitive(bool);
            case CharSequence text -> new JsonPrimitive(text.toString());
            case ResourceLocation id -> new JsonPrimitive(id.toString());
            default -> throw new IllegalArgumentException("Can't convert " + value.getClass().getName() + " to JSON: " + value);
        };
    }
}
