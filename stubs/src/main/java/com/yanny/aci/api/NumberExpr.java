// Stand-in for ACI's NumberExpr: a number expression (constants, ranges, arithmetic) that keeps its parts, so it can be evaluated, printed and sent.
package com.yanny.aci.api;

import java.util.List;

import net.minecraft.network.FriendlyByteBuf;

public final class NumberExpr {
    private enum Op { CONSTANT, VARIABLE, RANGE, ADD, SUB, MUL, DIV, CLAMP }

    private final Op op;
    private final double value;
    private final String name;
    private final List<NumberExpr> args;

    private NumberExpr(Op op, double value, String name, List<NumberExpr> args) {
        this.op = op;
        this.value = value;
        this.name = name;
        this.args = args;
    }

    private static NumberExpr of(Op op, NumberExpr... args) {
        return new NumberExpr(op, 0, "", List.of(args));
    }

    public static NumberExpr constant(double value) {
        return new NumberExpr(Op.CONSTANT, value, "", List.of());
    }

    /** A value that is only known in game (a score, a stored number): its bounds are unknown (NaN). */
    public static NumberExpr variable(String name) {
        return new NumberExpr(Op.VARIABLE, Double.NaN, name, List.of());
    }

    /** Any value from min to max, as a uniform number provider rolls. */
    public static NumberExpr range(NumberExpr min, NumberExpr max) {
        return of(Op.RANGE, min, max);
    }

    public static NumberExpr add(NumberExpr a, NumberExpr b) {
        return of(Op.ADD, a, b);
    }

    public static NumberExpr sub(NumberExpr a, NumberExpr b) {
        return of(Op.SUB, a, b);
    }

    public static NumberExpr mul(NumberExpr a, NumberExpr b) {
        return of(Op.MUL, a, b);
    }

    public static NumberExpr div(NumberExpr a, NumberExpr b) {
        return of(Op.DIV, a, b);
    }

    public static NumberExpr clamp(NumberExpr value, NumberExpr min, NumberExpr max) {
        return of(Op.CLAMP, value, min, max);
    }

    /** The smallest value the expression can take (interval arithmetic over its ranges). */
    public double min() {
        return bounds()[0];
    }

    public double max() {
        return bounds()[1];
    }

    /** The value of an exact expression; a range gives its middle. */
    public double evaluate() {
        double[] bounds = bounds();
        return bounds[0] == bounds[1] ? bounds[0] : (bounds[0] + bounds[1]) / 2;
    }

    private double[] bounds() {
        return switch (op) {
            case CONSTANT, VARIABLE -> new double[]{value, value};
            case RANGE -> new double[]{args.get(0).min(), args.get(1).max()};
            case ADD -> new double[]{args.get(0).min() + args.get(1).min(), args.get(0).max() + args.get(1).max()};
            case SUB -> new double[]{args.get(0).min() - args.get(1).max(), args.get(0).max() - args.get(1).min()};
            case MUL, DIV -> {
                double[] a = args.get(0).bounds();
                double[] b = args.get(1).bounds();
                double[] corners = new double[4];
                for (int i = 0; i < 4; i++) {
                    corners[i] = op == Op.MUL ? a[i / 2] * b[i % 2] : a[i / 2] / b[i % 2];
                }
                double low = Math.min(Math.min(corners[0], corners[1]), Math.min(corners[2], corners[3]));
                double high = Math.max(Math.max(corners[0], corners[1]), Math.max(corners[2], corners[3]));
                yield new double[]{low, high};
            }
            case CLAMP -> {
                double low = args.get(1).min();
                double high = args.get(2).max();
                yield new double[]{Math.max(low, Math.min(high, args.get(0).min())), Math.max(low, Math.min(high, args.get(0).max()))};
            }
        };
    }

    public void encode(FriendlyByteBuf buffer) {
        buffer.writeVarInt(op.ordinal());
        switch (op) {
            case CONSTANT -> buffer.writeDouble(value);
            case VARIABLE -> buffer.writeUtf(name);
            default -> {
                buffer.writeVarInt(args.size());
                args.forEach(arg -> arg.encode(buffer));
            }
        }
    }

    public static NumberExpr decode(FriendlyByteBuf buffer) {
        Op op = Op.values()[buffer.readVarInt()];
        return switch (op) {
            case CONSTANT -> constant(buffer.readDouble());
            case VARIABLE -> variable(buffer.readUtf());
            default -> {
                NumberExpr[] args = new NumberExpr[buffer.readVarInt()];
                for (int i = 0; i < args.length; i++) args[i] = decode(buffer);
                yield of(op, args);
            }
        };
    }

    /** The expression as written, e.g. clamp(0.5 * 0.5, 0, 0.2). */
    @Override
    public String toString() {
        return switch (op) {
            case CONSTANT -> value == Math.rint(value) && !Double.isInfinite(value) ? String.valueOf((long) value) : String.valueOf(value);
            case VARIABLE -> name;
            case RANGE -> args.get(0) + "-" + args.get(1);
            case ADD -> "(" + args.get(0) + " + " + args.get(1) + ")";
            case SUB -> "(" + args.get(0) + " - " + args.get(1) + ")";
            case MUL -> args.get(0) + " * " + args.get(1);
            case DIV -> args.get(0) + " / " + args.get(1);
            case CLAMP -> "clamp(" + args.get(0) + ", " + args.get(1) + ", " + args.get(2) + ")";
        };
    }
}
