// Stand-in for Minecraft's ProfilerFiller: named timing sections (the stand-in times nothing).
package net.minecraft.util.profiling;

public interface ProfilerFiller {
    void push(String name);

    void pop();
}
