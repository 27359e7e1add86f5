/*
 * Holds no members, so there is nothing to call or configure here.
 */
package com.fendevio.arcanumlib.modules.attribute;

public class AttributeHooks {
}
