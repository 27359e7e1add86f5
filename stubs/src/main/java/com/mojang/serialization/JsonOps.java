// Stand-in for DataFixerUpper's JsonOps (working replacement; only what the mod calls).
package com.mojang.serialization;

public class JsonOps {
}
