// Stand-in for Minecraft's DifficultyInstance: the difficulty at a place (the stand-in has no regional part).
package net.minecraft.world;

public class DifficultyInstance {
    private final Difficulty base;

    public DifficultyInstance(Difficulty base) {
        this.base = base;
    }

    public Difficulty getDifficulty() {
        return base;
    }
}
