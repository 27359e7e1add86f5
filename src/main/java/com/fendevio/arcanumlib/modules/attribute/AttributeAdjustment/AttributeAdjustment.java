/*
 * Holds one value per attribute operation and merges new amounts into each using that operation's
 * own combining rule.
 */
package com.fendevio.arcanumlib.modules.attribute.AttributeAdjustment;

import java.util.function.ToDoubleBiFunction;

public final class AttributeAdjustment {
  private double addValue = 0d;
  private double addMultipliedBase = 0d;
  private double addMultipliedTotal = 0d;
  private double addFinal = 0d;
  /**
   * A fresh adjustment returns NaN for SET_VALUE until something is set.
   */
  private double setValue = Double.NaN;

  public double get(Operation operation) {
    return switch (operation) {
      case ADD_VALUE -> addValue;
      case ADD_MULTIPLIED_BASE -> addMultipliedBase;
      case ADD_MULTIPLIED_TOTAL -> addMultipliedTotal;
      case ADD_FINAL -> addFinal;
      case SET_VALUE -> setValue;
    };
  }

  public void set(Operation operation, double value) {
    switch (operation) {
      case ADD_VALUE -> addValue = value;
      case ADD_MULTIPLIED_BASE -> addMultipliedBase = value;
      case ADD_MULTIPLIED_TOTAL -> addMultipliedTotal = value;
      case ADD_FINAL -> addFinal = value;
      case SET_VALUE -> setValue = value;
    }
  }

  /**
   * For example, two ADD_VALUE calls of 2 and 3 store 5, while SET_VALUE keeps only the newest
   * value.
   */
  public void add(Operation operation, double value) {
    set(operation, operation.get(get(operation), value));
  }

  /**
   * Starts from the defaults, so simple(ADD_VALUE, 4) stores 4 and simple(SET_VALUE, 10) replaces
   * NaN with 10.
   */
  public static AttributeAdjustment simple(Operation operation, double amount) {
    AttributeAdjustment attributeAdjustment = new AttributeAdjustment();
    attributeAdjustment.add(operation, amount);
    return attributeAdjustment;
  }


  public enum Operation {
    ADD_VALUE(Double::sum),
    ADD_MULTIPLIED_BASE(Double::sum),
    /**
     * Compounds as factors: 0.5 then 0.2 gives 1.5 * 1.2 - 1 = 0.8, not 0.7; from the default 0 it
     * yields the second value unchanged.
     */
    ADD_MULTIPLIED_TOTAL((first, second) -> (1d + first) * (1d + second) - 1d),
    ADD_FINAL(Double::sum),
    SET_VALUE((first, second) -> second);

    private final ToDoubleBiFunction<Double, Double> function;

    Operation(ToDoubleBiFunction<Double, Double> function) {
      this.function = function;
    }


    public double get(double first, double second) {
      return function.applyAsDouble(first, second);
    }
  }
}
