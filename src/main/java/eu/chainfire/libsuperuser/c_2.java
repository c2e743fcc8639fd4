/*
 * Declares an empty package-private class with no members.
 */
package eu.chainfire.libsuperuser;

class c_2 {
}
