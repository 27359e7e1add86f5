// Stand-in for DataFixerUpper's Dynamic (working replacement; only what the mod calls).
package com.mojang.serialization;

public class Dynamic {
}
