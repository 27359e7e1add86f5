// Stand-in for Minecraft's BlockPos: an immutable block position.
package net.minecraft.core;

import java.util.stream.IntStream;
import java.util.stream.Stream;

public class BlockPos extends Vec3i {
    public BlockPos(int x, int y, int z) {
        super(x, y, z);
    }

    /** The block that contains the point. */
    public static BlockPos containing(double x, double y, double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public static BlockPos containing(Position pos) {
        return containing(pos.x(), pos.y(), pos.z());
    }

    public BlockPos offset(int dx, int dy, int dz) {
        return dx == 0 && dy == 0 && dz == 0 ? this : new BlockPos(getX() + dx, getY() + dy, getZ() + dz);
    }

    public BlockPos above() {
        return above(1);
    }

    public BlockPos above(int n) {
        return offset(0, n, 0);
    }

    public BlockPos below() {
        return below(1);
    }

    public BlockPos below(int n) {
        return offset(0, -n, 0);
    }

    public BlockPos immutable() {
        return this;
    }

    /** Every position of the box between the two corners (inclusive), x varying fastest. */
    public static Stream<BlockPos> betweenClosedStream(BlockPos a, BlockPos b) {
        int minX = Math.min(a.getX(), b.getX()), maxX = Math.max(a.getX(), b.getX());
        int minY = Math.min(a.getY(), b.getY()), maxY = Math.max(a.getY(), b.getY());
        int minZ = Math.min(a.getZ(), b.getZ()), maxZ = Math.max(a.getZ(), b.getZ());
        // Each position here is a new immutable BlockPos, unlike Minecraft, where this stream
        // hands out one reused MutableBlockPos that callers must copy with immutable() before
        // keeping it.
        return IntStream.rangeClosed(minZ, maxZ).boxed().flatMap(z -> IntStream.rangeClosed(minY, maxY).boxed()
                .flatMap(y -> IntStream.rangeClosed(minX, maxX).mapToObj(x -> new BlockPos(x, y, z))));
    }
}
