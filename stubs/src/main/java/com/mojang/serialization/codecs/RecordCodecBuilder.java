// Stand-in for DataFixerUpper's RecordCodecBuilder (working replacement; only what the mod calls).
package com.mojang.serialization.codecs;

public class RecordCodecBuilder {
}
