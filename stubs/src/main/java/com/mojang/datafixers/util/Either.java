// Stand-in for DataFixerUpper's Either (working replacement; only what the mod calls).
package com.mojang.datafixers.util;

public class Either {
}
