// Stand-in for DataFixerUpper's MapCodec (working replacement; only what the mod calls).
package com.mojang.serialization;

public class MapCodec {
}
