// Stand-in for Minecraft's LootContextParamSet: which parameters a kind of loot context needs and allows.
package net.minecraft.world.level.storage.loot.parameters;

import java.util.LinkedHashSet;
import java.util.Set;

public class LootContextParamSet {
    private final Set<LootContextParam<?>> required;
    private final Set<LootContextParam<?>> allowed;

    private LootContextParamSet(Set<LootContextParam<?>> required, Set<LootContextParam<?>> allowed) {
        this.required = Set.copyOf(required);
        this.allowed = Set.copyOf(allowed);
    }

    public Set<LootContextParam<?>> getRequired() {
        return required;
    }

    public Set<LootContextParam<?>> getAllowed() {
        return allowed;
    }

    public boolean isAllowed(LootContextParam<?> param) {
        return allowed.contains(param);
    }

    @Override
    public String toString() {
        return "[required: " + required + ", allowed: " + allowed + "]";
    }

    public static class Builder {
        private final Set<LootContextParam<?>> required = new LinkedHashSet<>();
        private final Set<LootContextParam<?>> allowed = new LinkedHashSet<>();

        public Builder required(LootContextParam<?> param) {
            required.add(param);
            allowed.add(param);
            return this;
        }

        /**
         * Minecraft throws IllegalArgumentException when a parameter is made both required and
         * optional; this stub accepts either order, and the parameter stays required.
         */
        public Builder optional(LootContextParam<?> param) {
            allowed.add(param);
            return this;
        }

        public LootContextParamSet build() {
            return new LootContextParamSet(required, allowed);
        }
    }
}
