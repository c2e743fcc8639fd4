/*
 * Empty package-private interface that declares no methods.
 */
package net.dalnebex.havana.lib;

interface PagerListener {
}
