/*
 * Declares an empty class with no fields or methods.
 */
package proguard.com.com.eltator8;

public class Placeholder{
}
