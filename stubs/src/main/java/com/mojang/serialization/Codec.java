// Stand-in for DataFixerUpper's Codec (working replacement; only what the mod calls).
package com.mojang.serialization;

public class Codec {
}
