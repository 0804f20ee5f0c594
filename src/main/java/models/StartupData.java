/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package models;

public class StartupData {
}
