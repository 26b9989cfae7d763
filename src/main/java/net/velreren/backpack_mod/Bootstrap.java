/*
 * An empty class with no fields, methods or behavior.
 */
package net.velreren.backpack_mod;

public class Bootstrap {
}
